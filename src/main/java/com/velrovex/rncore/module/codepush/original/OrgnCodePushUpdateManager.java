/*
 * Fetches an update package over HTTP and turns it into a package folder named by its hash.
 * downloadPackage streams the bytes into one fixed download file, reporting progress after every
 * read, then decides from the first four bytes whether it holds a zip. A zip is unpacked into a
 * fixed unzipped folder, merged with the current package when it is a diff, checked for a bundle,
 * hash and signature, and copied into place; any other file itself becomes the bundle. The
 * metadata file is written last, and for a zip it records the bundle's relative path.
 */
package com.velrovex.rncore.module.codepush.original;

import com.microsoft.codepush.react.CodePushConstants;
import com.microsoft.codepush.react.CodePushInvalidUpdateException;
import com.microsoft.codepush.react.CodePushMalformedDataException;
import com.microsoft.codepush.react.CodePushUpdateManager;
import com.microsoft.codepush.react.CodePushUpdateUtils;
import com.microsoft.codepush.react.CodePushUtils;
import com.microsoft.codepush.react.FileUtils;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;

/**
 * react-native-code-push's CodePushUpdateManager, whose download reports progress to the fork's
 * callback (the library's callback type is package-private). Packages live in the library's
 * layout under <documents>/CodePush.
 */
public class OrgnCodePushUpdateManager extends CodePushUpdateManager {

    /**
     * The folder that holds the temporary download file and the unzipped folder.
     */
    private final String mCodePushPath;

    public OrgnCodePushUpdateManager(String documentsDirectory) {
        super(documentsDirectory);
        mCodePushPath = CodePushUtils.appendPathComponent(documentsDirectory, CodePushConstants.CODE_PUSH_FOLDER_PREFIX);
    }

    /**
     * Downloads the package's downloadUrl into its hash's folder: a zip is unpacked (a diff update
     * merged with the current package) and checked, a plain file is taken as the bundle itself.
     */
    public void downloadPackage(JSONObject updatePackage, String expectedBundleFileName,
                                OrgnDownloadProgressCallback progressCallback,
                                String stringPublicKey) throws IOException {
        // A missing hash gives null rather than an empty string; the package folder path is
        // derived from it by the inherited getPackageFolderPath.
        String newUpdateHash = updatePackage.optString(CodePushConstants.PACKAGE_HASH_KEY, null);
        String newUpdateFolderPath = getPackageFolderPath(newUpdateHash);
        String newUpdateMetadataPath = CodePushUtils.appendPathComponent(newUpdateFolderPath, CodePushConstants.PACKAGE_FILE_NAME);
        if (FileUtils.fileAtPathExists(newUpdateFolderPath)) {
            // Stale data left by a crash during an earlier download or install.
            FileUtils.deleteDirectoryAtPath(newUpdateFolderPath);
        }

        String downloadUrlString = updatePackage.optString(CodePushConstants.DOWNLOAD_URL_KEY, null);
        HttpURLConnection connection = null;
        BufferedInputStream bin = null;
        FileOutputStream fos = null;
        BufferedOutputStream bout = null;
        File downloadFile;
        boolean isZip;
        try {
            URL downloadUrl = new URL(downloadUrlString);
            connection = (HttpURLConnection) (downloadUrl.openConnection());
            // Asking for the identity encoding keeps HttpURLConnection from decompressing gzip on
            // its own, so the announced length and the counted bytes describe the same stream.
            connection.setRequestProperty("Accept-Encoding", "identity");
            bin = new BufferedInputStream(connection.getInputStream());

            // getContentLength returns -1 when the length is unknown; received bytes are never
            // negative, so such a download always ends in the size-mismatch exception.
            long totalBytes = connection.getContentLength();
            long receivedBytes = 0;

            File downloadFolder = new File(mCodePushPath);
            // The result of mkdirs is ignored; a missing folder shows up as the FileOutputStream
            // failing to open.
            downloadFolder.mkdirs();
            downloadFile = new File(downloadFolder, CodePushConstants.DOWNLOAD_FILE_NAME);
            // Opening the stream truncates a download file left by an earlier attempt.
            fos = new FileOutputStream(downloadFile);
            bout = new BufferedOutputStream(fos, CodePushConstants.DOWNLOAD_BUFFER_SIZE);
            byte[] data = new byte[CodePushConstants.DOWNLOAD_BUFFER_SIZE];
            byte[] header = new byte[4];

            int numBytesRead;
            // read returns -1 at the end of the stream; a read of 0 bytes just loops again.
            while ((numBytesRead = bin.read(data, 0, CodePushConstants.DOWNLOAD_BUFFER_SIZE)) >= 0) {
                // The first four bytes tell a zip apart from a plain bundle.
                for (int i = 0; i < numBytesRead && receivedBytes + i < 4; i++) {
                    // Fills the header across reads: if the first read returns 2 bytes they go to
                    // header[0..1], and the next read's first 2 bytes go to header[2..3]; once 4
                    // bytes are in, the loop body never runs.
                    header[(int) receivedBytes + i] = data[i];
                }
                receivedBytes += numBytesRead;
                bout.write(data, 0, numBytesRead);
                // Called once per buffer read on the downloading thread, with a new progress
                // object each time; the callback must not be null.
                progressCallback.call(new OrgnDownloadProgress(totalBytes, receivedBytes));
            }

            // A connection closed early leaves fewer bytes than announced, and the package is
            // rejected before any unpacking.
            if (totalBytes != receivedBytes) {
                throw new OrgnCodePushUnknownException("Received " + receivedBytes + " bytes, expected " + totalBytes);
            }
            // Reads the four bytes big-endian and compares them with the zip signature; a download
            // shorter than four bytes leaves zeros and counts as a plain bundle.
            isZip = ByteBuffer.wrap(header).getInt() == 0x504b0304;
        } catch (MalformedURLException e) {
            // Only a malformed URL is rewrapped; other IO failures pass through as the declared
            // IOException.
            throw new CodePushMalformedDataException(downloadUrlString, e);
        } finally {
            // Streams are closed outermost first, and closing bout flushes its buffer into fos, so
            // the file is complete before its type is used; an exception thrown here replaces any
            // exception already in flight.
            try {
                if (bout != null) bout.close();
                if (fos != null) fos.close();
                if (bin != null) bin.close();
                if (connection != null) connection.disconnect();
            } catch (IOException e) {
                throw new OrgnCodePushUnknownException("Error closing IO resources.", e);
            }
        }

        if (isZip) {
            String unzippedFolderPath = CodePushUtils.appendPathComponent(mCodePushPath, CodePushConstants.UNZIPPED_FOLDER_NAME);
            // Unpacks into the shared unzipped folder; the download file is removed right after.
            FileUtils.unzipFile(downloadFile, unzippedFolderPath);
            FileUtils.deleteFileOrFolderSilently(downloadFile);

            // A diff update carries only the changed files: the rest are copied from the current package.
            String diffManifestFilePath = CodePushUtils.appendPathComponent(unzippedFolderPath, CodePushConstants.DIFF_MANIFEST_FILE_NAME);
            boolean isDiffUpdate = FileUtils.fileAtPathExists(diffManifestFilePath);
            if (isDiffUpdate) {
                CodePushUpdateUtils.copyNecessaryFilesFromCurrentPackage(diffManifestFilePath, getCurrentPackageFolderPath(), newUpdateFolderPath);
                // Deleted so the manifest is not copied into the package folder with the other
                // unpacked files.
                new File(diffManifestFilePath).delete();
            }

            // Runs after the diff copy, so files from the download overwrite those taken from the
            // current package.
            FileUtils.copyDirectoryContents(unzippedFolderPath, newUpdateFolderPath);
            FileUtils.deleteFileAtPathSilently(unzippedFolderPath);

            // The returned path is relative to the package folder and is stored in the metadata
            // below.
            String relativeBundlePath = CodePushUpdateUtils.findJSBundleInUpdateContents(newUpdateFolderPath, expectedBundleFileName);
            if (relativeBundlePath == null) {
                throw new CodePushInvalidUpdateException("Update is invalid - A JS bundle file named \"" + expectedBundleFileName + "\" could not be found within the downloaded contents.");
            }
            // A metadata file that came with the download is removed; the one written at the end
            // takes its place.
            if (FileUtils.fileAtPathExists(newUpdateMetadataPath)) {
                new File(newUpdateMetadataPath).delete();
            }

            String signaturePath = CodePushUpdateUtils.getSignatureFilePath(newUpdateFolderPath);
            boolean isSignatureAppearedInBundle = FileUtils.fileAtPathExists(signaturePath);
            // With a public key a signature file is required and both the hash and the signature
            // are checked; without one, the hash is checked only when a signature file exists or
            // the update is a diff.
            if (stringPublicKey != null) {
                if (!isSignatureAppearedInBundle) {
                    throw new CodePushInvalidUpdateException("Error! Public key was provided but there is no JWT signature within app bundle to verify.");
                }
                CodePushUpdateUtils.verifyFolderHash(newUpdateFolderPath, newUpdateHash);
                CodePushUpdateUtils.verifyUpdateSignature(newUpdateFolderPath, newUpdateHash, stringPublicKey);
            } else if (isSignatureAppearedInBundle || isDiffUpdate) {
                CodePushUpdateUtils.verifyFolderHash(newUpdateFolderPath, newUpdateHash);
            }
            // Set on updatePackage itself, so the caller's object also carries the path after this
            // call.
            CodePushUtils.setJSONValueForKey(updatePackage, CodePushConstants.RELATIVE_BUNDLE_PATH_KEY, relativeBundlePath);
        } else {
            // A plain bundle file is moved into the package's folder under the expected name.
            FileUtils.moveFile(downloadFile, newUpdateFolderPath, expectedBundleFileName);
        }

        // Written only after every step above has passed; any earlier exception leaves the folder
        // without this metadata file.
        CodePushUtils.writeJsonToFile(updatePackage, newUpdateMetadataPath);
    }
}
