/*
 * Lets the user pick several images from the device media store, then compresses the chosen ones
 * and passes their file URIs to the callback held by ECMultiplyImagePicker. onCreate binds views
 * and listeners, then fetchImageData queries MediaStore on an IO thread. parsingImagesList groups
 * the rows into an all-photos list plus per-directory lists, and setImagePickerState shows the
 * folder remembered in preferences or falls back to all photos. mSelectList, kept ordered with
 * one-based badges by the select listener, is the selection state shared by the grid, the preview
 * button and the OK action, which runs finishWithImageUrls.
 */
package com.velrovex.imagepicker;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.velrovex.imagepicker.adapter.listen.ICECImageSelectListener;
import com.daltenex.lionet.base.util.CECBitmapCompressUtil;
import com.daltenex.lionet.uikit.core.impl.CECDebounceOnClickListener;
import com.daltenex.lionet.uikit.dialog.XMLoadingDialog;
import com.velrovex.imagepicker.base.CECPrefsUtil;
import com.velrovex.imagepicker.base.MD5Util;
import com.velrovex.imagepicker.bean.CECImagePickerBean;
import com.velrovex.imagepicker.cache.CECImageLoaderManager;
import com.velrovex.imagepicker.widget.CECImagePickerBottomBar;
import com.velrovex.imagepicker.widget.CECImagePickerTopBar;
import com.velrovex.imagepicker.widget.CECImagePickerView;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public class CECImagePickerActivity extends AppCompatActivity {

    /**
     * Request code for the preview screen; onActivityResult closes this picker only when a result
     * with this code comes back as RESULT_OK.
     */
    public static final int IMAGE_PREVIEW_REQUEST = 257;
    /**
     * Key under which finishWithImageUrls stores the configured module name in its result map.
     */
    public static final String MODULE_NAME = "moduleName";
    /**
     * 文件夹 fragment 标志
     */
    private static final String FRAGMENT_TAG_FOLDER = "image_folder";

    /**
     * 所有图片列表
     */
    private List<CECImagePickerBean> mImages;
    /**
     * 所有文件夹列表（Map）
     */
    private HashMap<String, List<CECImagePickerBean>> mFolders;
    /**
     * 所有文件夹列表（list）
     */
    private ArrayList<CECImagePickerBean> mFolderList;
    /**
     * 选中图片列表
     */
    private ArrayList<CECImagePickerBean> mSelectList = new ArrayList<>();

    /**
     * 图片选中的回调
     */
    private final ICECImageSelectListener mSelectListener = new ICECImageSelectListener() {
        // Adding appends the image and gives it a badge equal to the new list size, so the third
        // pick gets badge 3, and returns that size. Removing returns the old index of the image
        // and renumbers everything after it. Deselecting an image that is not in the list falls
        // through and just returns the current size. Every path refreshes the top bar's OK state
        // with the new count.
        @Override
        public int onImageSelected(CECImagePickerBean image, boolean isSelected) {
            if (isSelected) {
                mSelectList.add(image);
                image.setBadge(mSelectList.size());
            } else {
                int index = mSelectList.indexOf(image);
                if (index >= 0) {
                    mSelectList.remove(image);
                    // Starts at the removed index because the element that followed the removed
                    // one now sits there; badges 1,2,3 with the second removed become 1,2.
                    for (int i = index; i < mSelectList.size(); i++) {
                        mSelectList.get(i).setBadge(mSelectList.get(i).getBadge() - 1);
                    }
                    mImagePickerTopBar.setImagePickerOkState(mSelectList.size());
                    return index;
                }
            }
            mImagePickerTopBar.setImagePickerOkState(mSelectList.size());
            return mSelectList.size();
        }
    };

    private ContentResolver resolver; // 内容解析器
    private CECImagePickerTopBar mImagePickerTopBar; // 标题栏
    private CECImagePickerView mImagePickerView; // 图片列表
    private CECImagePickerBottomBar mImagePickerBottomBar; // 底部栏
    private ViewStub mImagePickerNoPhotoView; // 没有图片的view
    private XMLoadingDialog mLoadingDialog; // 加载页

    /**
     * Position of the current folder inside mFolderList; 0 is the synthetic all-photos entry. It
     * is handed to the folder fragment as the initially selected row.
     */
    private int lastIndex = 0; // 记录最后的文件夹下标 默认为 “所有图片”
    /**
     * Key into mFolders, either a parent directory path or the all-photos label; it is read from
     * preferences during parsing and written back when it falls back to all photos.
     */
    private String lastFolder; // 记录最后的文件夹

    /**
     * These defaults are overwritten from ImageConfig at the start of fetchImageData, before
     * parsing and compression read them.
     */
    private int maxSelectNumber = 5;
    private int maxWidth = 1080;
    private int maxHeight = 1920;
    private float quality = 1.0f;
    private String imageFileType = "png";
    private String moduleName;
    /**
     * Created lazily by getProvider and reused for every bindToLifecycle call.
     */
    private LifecycleProvider<Lifecycle.Event> provider;

    /**
     * Returns {@code true} if the given permission is already granted by your app.
     */
    private boolean selfPermissionGranted(Context context, String permission) {
        boolean result = true;

        // The branch depends on the app's declared target SDK, not on the device's running SDK
        // version.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= Android M, we can
            // use Context#checkSelfPermission
            result = ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        } else {
            // targetSdkVersion < Android M, we have to use PermissionChecker
            result = PermissionChecker.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }

        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepicker_image_picker);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // Set up here and released in onDestroy, so the loader lives exactly as long as this
        // activity.
        CECImageLoaderManager.getImageLoaderManager().init(this, 48);
        // Views must be bound before the bar listeners are set and before the query callbacks
        // touch the fields.
        findViewWhenCreate();
        setImagePickerTopBarStateAndListen();
        setImagePickerBottomBarStateAndListen();

        // Both branches run the query; without the permissions the user also sees a toast, and if
        // the query throws, onError leaves mImages null so the no-photo view is shown.
        if (selfPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && selfPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)) { // 已授予读写权限
            fetchImageData();
        } else { // 未授予权限，仍尝试读取并提示
            fetchImageData();
            Toast.makeText(this, getString(R.string.imagepicker_permission_message_dialog_default), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CECImageLoaderManager.getImageLoaderManager().release();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment folderFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_FOLDER);
        // A visible folder panel is hidden first and the back press is consumed; only when no
        // panel is visible is the cancel callback fired and the activity closed.
        if (folderFragment != null && !folderFragment.isHidden()) {
            transaction.hide(folderFragment);
            transaction.commit();
            return;
        }
        cancelSelect();
        super.onBackPressed();
    }

    /**
     * 取消选择图片
     */
    private void cancelSelect() {
        // Reports cancellation with the module name from the ImageConfig singleton; it does
        // nothing when no callback is registered. The return button, the no-photo cancel button
        // and back all use it.
        ECMultiplyImagePicker.Callback callback = ECMultiplyImagePicker.getInstance().getCallback();
        if (callback != null) {
            callback.onCancel(ECMultiplyImagePicker.getInstance().getModuleName());
        }
    }

    /**
     * 绑定各个view
     */
    private void findViewWhenCreate() {
        mImagePickerTopBar = findViewById(R.id.activity_cec_image_picker_top_bar);
        mImagePickerView = findViewById(R.id.activity_cec_image_picker_view);
        mImagePickerBottomBar = findViewById(R.id.activity_cec_image_picker_bottom_bar);
        mImagePickerNoPhotoView = findViewById(R.id.activity_cec_image_picker_no_photo);
        mLoadingDialog = new XMLoadingDialog(this);
    }

    /**
     * 从媒体库中获取数据 使用RxJava实现异步请求与结果
     */
    private void fetchImageData() {
        // 将配置文件传递过来
        ECMultiplyImagePicker.ImageConfig imageConfig = ECMultiplyImagePicker.getInstance();
        // Copied before the query because parsingImagesList stamps maxSelectNumber on every bean,
        // and finishWithImageUrls reads the size, quality, type and module name.
        this.maxSelectNumber = imageConfig.getMaxCount();
        this.maxWidth = imageConfig.getMaxWidth();
        this.maxHeight = imageConfig.getMaxHeight();
        this.quality = imageConfig.getQuality();
        this.imageFileType = imageConfig.getImageFileType();
        this.moduleName = imageConfig.getModuleName();

        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; //指向指定的数据库
        // Query and parsing run on an IO thread and the result is delivered on the main thread;
        // parsingImagesList closes the cursor.
        Single.just(uri) //
                .map(new Function<Uri, Cursor>() { // 参数一 转化前类型 参数二 转化后类型
                    @Override
                    public Cursor apply(Uri uri) throws Exception {
                        resolver = getContentResolver(); // 获取内容解析器
                        return resolver.query(uri, new String[]{ // 进行查询
                                        MediaStore.Images.Media._ID,
                                        MediaStore.Images.Media.DATA, //存放图片的路径
                                        MediaStore.Images.Media.DISPLAY_NAME, // 文件名
                                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME // 文件夹名
                                }, null, null,
                                MediaStore.Images.Media.DATE_MODIFIED + " desc"); // 按最后一次修改时间倒序
                    }
                }) //
                .map(new Function<Cursor, Map<String, Object>>() { // 解析查询结果

                    @Override
                    public Map<String, Object> apply(Cursor cursor) throws Exception {
                        return parsingImagesList(cursor);
                    }

                }) //
                .compose(bindToLifecycle()) // 绑定生命周期
                .subscribeOn(Schedulers.io()) // 在IO线程处理 rxjava为通过线程池来进行线程调度
                .observeOn(AndroidSchedulers.mainThread()) // 结果回调在主线程
                .subscribe(new SingleObserver<Map<String, Object>>() { // Single订阅者

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // The dialog shown here is dismissed in both onSuccess and onError.
                        mLoadingDialog.show();
                    }

                    @Override
                    public void onSuccess(Map<String, Object> result) {
                        mLoadingDialog.dismiss();
                        // These keys match the ones set by parsingImagesList; for an empty or null
                        // cursor only "img" is present, so all three fields become null and the
                        // no-photo view is shown.
                        mImages = (List<CECImagePickerBean>) result.get("images");
                        mFolders = (HashMap<String, List<CECImagePickerBean>>) result.get("folders");
                        mFolderList = (ArrayList<CECImagePickerBean>) result.get("folderList");
                        setImagePickerState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoadingDialog.dismiss();
                        setImagePickerState();
                    }
                });
    }

    /**
     * 设置 ImagePicker状态
     */
    private void setImagePickerState() {
        // ViewStub.inflate works only once per stub, and this method runs once per load from the
        // query callbacks.
        if (mImages == null || mImages.isEmpty()) { /* 没有图片 */
            View inflateView = mImagePickerNoPhotoView.inflate(); // ViewStub.inflate()会自动将ViewStub给新加进去的view替换掉
            AppCompatTextView cancel = inflateView.findViewById(R.id.image_picker_no_photo_cancel); // 没有图片时，取消按钮
            cancel.setOnClickListener(new CECDebounceOnClickListener() {
                @Override
                public void doClick(View v) {
                    cancelSelect();
                    finish();
                }
            });
            return;
        }
        // If the remembered folder no longer exists among the parsed folders, the full list is
        // shown with index 0; entry 0 is the all-photos bean whose parent folder is the all-photos
        // label, and that label is saved as the new last folder.
        List<CECImagePickerBean> folderImageList = mFolders.get(lastFolder);
        if (folderImageList == null) { // 没有文件夹缓存
            mImagePickerView.setData(mImages, mSelectListener);
            lastIndex = 0;
            lastFolder = mFolderList.get(0).getParentFolder();
            CECPrefsUtil.putString("EC_LAST_FOLDER", lastFolder);
        } else { // 有文件夹缓存
            // The all-photos label is shown as is; a real directory is shown by the bucket display
            // name of its first image rather than its full path.
            if (getString(R.string.imagepicker_all_photo).equals(lastFolder)) {
                mImagePickerBottomBar.setImagePickerFolderName(lastFolder);
            } else {
                if (!folderImageList.isEmpty()) {
                    mImagePickerBottomBar.setImagePickerFolderName(folderImageList.get(0).getBucketDisplayName());
                }
            }
            // The same listener instance is passed for every folder, so mSelectList and the badges
            // carry over when the folder changes.
            mImagePickerView.setData(folderImageList, mSelectListener);
        }
    }

    /**
     * 设置标题栏的监听
     */
    private void setImagePickerTopBarStateAndListen() {
        mImagePickerTopBar.setImagePickerReturnListener(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View v) {
                cancelSelect();
                finish();
            }
        });
        mImagePickerTopBar.setImagePickerOkListener(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View v) { // 进行压缩后返回结果
                // With nothing selected OK only shows a toast and the picker stays open.
                if (mSelectList.isEmpty()) { // 排除未选中的结果
                    Toast.makeText(CECImagePickerActivity.this, getString(R.string.imagepicker_not_select_photo), Toast.LENGTH_SHORT).show();
                } else {
                    finishWithImageUrls();
                }
            }
        });
    }

    /**
     * 设置底部栏的状态和监听
     */
    private void setImagePickerBottomBarStateAndListen() {
        mImagePickerBottomBar.setImagePickerFolderListen(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View v) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The first tap registers the ViewModel observer and adds the panel; later taps
                // only toggle its visibility.
                if (fragmentManager.findFragmentByTag(FRAGMENT_TAG_FOLDER) == null) { // 还没有初始化 得先初始化 文件夹
                    setFolderSelectViewModel();
                    CECImagePickerFolderFragment fragment = CECImagePickerFolderFragment.newInstance(mFolderList, lastIndex);
                    transaction.add(R.id.activity_cec_image_picker_folder, fragment, FRAGMENT_TAG_FOLDER);
                    transaction.commit();
                } else { // 如果已经初始化了 就直接显示或隐藏
                    showOrHideFragment();
                }
            }
        });
        mImagePickerBottomBar.setImagePickerPreViewListen(new CECDebounceOnClickListener() {
            @Override
            public void doClick(View v) { // 进入预览
                if (mSelectList.isEmpty()) { // 排除未选中的结果
                    Toast.makeText(CECImagePickerActivity.this, getString(R.string.imagepicker_not_select_photo), Toast.LENGTH_SHORT).show();
                } else {
                    // The preview receives the selected image paths in selection order, starting
                    // at position 0.
                    Intent intent = new Intent();
                    intent.setClass(CECImagePickerActivity.this, CECPicturePreviewActivity.class);

                    intent.putExtra("image_index", 0);

                    ArrayList<String> selectPathList = new ArrayList<>();
                    for (int i = 0; i < mSelectList.size(); i++) {
                        selectPathList.add(mSelectList.get(i).getData());
                    }
                    intent.putExtra("image_list", selectPathList);

                    startActivityForResult(intent, IMAGE_PREVIEW_REQUEST);
                }
            }
        });
    }


    /**
     * 利用 viewModel 进行 监听 更新 fragment
     */
    private void setFolderSelectViewModel() {
        // ViewModelProviders.of(this) scopes the ViewModel to this activity, so anything that
        // obtains it through the same activity shares this LiveData.
        CECImagePickerViewModel viewModel =
                ViewModelProviders.of(this)
                        .get(CECImagePickerViewModel.class); // 创建viewModel
        LiveData<String> mSelectedFolder = viewModel.getFolderMutableLiveData();
        mSelectedFolder.observe(this, select -> {
            // Every emitted value toggles the panel first, so picking a folder closes it even if
            // the key is empty or unknown.
            showOrHideFragment();

            if (TextUtils.isEmpty(select)) {
                return;
            }
            if (mFolders == null) {
                return;
            }
            // The value is a folder key: either the all-photos label or a parent directory path.
            List<CECImagePickerBean> folderImageList = mFolders.get(select);

            if (folderImageList == null) {
                return;
            }
            if (getString(R.string.imagepicker_all_photo).equals(select)) {
                mImagePickerBottomBar.setImagePickerFolderName(select);
            } else {
                if (!folderImageList.isEmpty()) {
                    mImagePickerBottomBar.setImagePickerFolderName(folderImageList.get(0).getBucketDisplayName());
                }
            }
            mImagePickerView.setData(folderImageList, mSelectListener);
        });
    }

    /**
     * 解析图片 封装图片 文件夹
     */
    private Map<String, Object> parsingImagesList(Cursor data) {
        Map<String, Object> result = new HashMap<>();
        if (data != null && data.moveToFirst()) {
            List<CECImagePickerBean> images = new ArrayList<>();
            HashMap<String, List<CECImagePickerBean>> folders = new HashMap<>();
            ArrayList<CECImagePickerBean> folderList = new ArrayList<>(); // 存放文件夹详情的List
            CECImagePickerBean allPhotoFolder = new CECImagePickerBean(); // “所有图片”文件夹
            String allPhotoText = getString(R.string.imagepicker_all_photo);
            allPhotoFolder.setParentFolder(allPhotoText); // 文件夹路径
            allPhotoFolder.setBucketDisplayName(allPhotoText); // 文件夹名
            // The all-photos key holds the same list object as images, so every row added later
            // shows up under it as well.
            folders.put(allPhotoText, images); // “所有图片”文件夹存入folders
            folderList.add(allPhotoFolder); // “所有图片”文件夹 存入 folderList
            // Read before the loop so the index of the remembered directory can be found as
            // directories appear.
            lastFolder = CECPrefsUtil.getString("EC_LAST_FOLDER"); // 记录上次的文件夹

            do {
                CECImagePickerBean image = new CECImagePickerBean(); // 当前访问图片
                image.setMaxSelectNumber(maxSelectNumber); // 设置最大选择数
                image.setBucketDisplayName(data.getString(data.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))); // 当前文件夹名
                image.setId(data.getInt(data.getColumnIndex(MediaStore.Images.Media._ID))); // 设置图片的ID
                image.setDisplayName(data.getString(data.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME))); // 设置图片的文件名
                String url = data.getString(data.getColumnIndex(MediaStore.Images.Media.DATA));
                image.setData(url); // 图片所在路径
                // Grouping is by parent directory path, so two directories that share a bucket
                // name stay separate.
                String parentFolder = new File(url).getParent(); // 上一级路径
                image.setParentFolder(parentFolder); // 当前图片所在文件夹
                images.add(image);  //“所有图片”文件夹里面的列表
                if (folders.containsKey(parentFolder)) { // folders中已经有存在的文件夹时数量加一
                    List<CECImagePickerBean> folderImageList = folders.get(parentFolder);
                    if (folderImageList != null) {
                        folderImageList.add(image);
                        // A directory's image count is kept only on its first bean, the one that
                        // is also in folderList.
                        CECImagePickerBean fristImage = folderImageList.get(0);
                        fristImage.setCurrentFolderImageNumber(fristImage.getCurrentFolderImageNumber() + 1);
                    }
                } else { //以parentFolder为key，把第一个加入folderList
                    List<CECImagePickerBean> folderImageList = new ArrayList<>();
                    folderImageList.add(image);
                    image.setCurrentFolderImageNumber(1);
                    folders.put(parentFolder, folderImageList);
                    folderList.add(image);
                    // The index is recorded when the directory is first seen; if nothing matches,
                    // lastIndex keeps its value, 0 by default.
                    if (lastFolder.equals(parentFolder)) { // 最后操作的文件夹 符合条件
                        lastIndex = folderList.size() - 1;
                    }
                }
            } while (data.moveToNext()); // moveNext()执行返回true时，即有下一条记录
            data.close();
            // 存放所有信息
            allPhotoFolder.setCurrentFolderImageNumber(images.size());
            // images is non-empty here because moveToFirst succeeded, so the newest image becomes
            // the all-photos cover.
            allPhotoFolder.setData(images.get(0).getData());
            result.put("images", images);
            result.put("folders", folders);
            result.put("folderList", folderList);
        } else {
            if (data != null) {
                data.close();
            }
            // Only the "img" key is set, so the lookups for images, folders and folderList in
            // onSuccess all return null.
            result.put("img", Collections.emptyList()); // 创建一个空的list
        }
        return result;
    }

    public void finishWithImageUrls() {
        final File filesDir = getExternalFilesDir("imagePicker");
        if (filesDir == null) {
            return;
        }
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        final String destPath = filesDir.getAbsolutePath();
        Observable
                .fromIterable(mSelectList) // 发射的是mSelectList中的元素
                .collect(new Callable<ArrayList<String>>() {
                    @Override
                    public ArrayList<String> call() throws Exception {
                        return new ArrayList<>();
                    }
                }, new BiConsumer<ArrayList<String>, CECImagePickerBean>() { // 参数一：收集的原始数据格式 参数二：处理好保存到原始数据格式中
                    @Override
                    public void accept(ArrayList<String> compressImages, CECImagePickerBean image) throws Exception {
                        // The output name is the MD5 of the source path plus the configured
                        // extension, for example an MD5 string followed by ".png", so the same
                        // source always maps to the same output file.
                        String compressOutPath = MD5Util.toMd5(image.getData()) + "." + imageFileType;
                        compressOutPath = CECBitmapCompressUtil.compressBitmapFile(image.getData(), destPath + File.separator + compressOutPath, imageFileType, maxWidth, maxHeight, quality);
                        // An image whose compression returns an empty or null path is left out, so
                        // the list can be shorter than the selection.
                        if (!TextUtils.isEmpty(compressOutPath)) {
                            compressImages.add("file://" + compressOutPath); // 将压缩后的图片路径保存到数组中
                        }
                    }
                })
                .map(new Function<ArrayList<String>, Map<String, Object>>() { //参数一：（操作前的对数据类型） 参数二：（操作后的数据类型）
                    @Override
                    public Map<String, Object> apply(ArrayList<String> paths) throws Exception {
                        Map<String, Object> result = new HashMap<>();
                        result.put("imageUrls", paths);
                        // onSuccess reads only "imageUrls" from this map and takes the module name
                        // from the ImageConfig singleton again.
                        result.put(MODULE_NAME, moduleName);
                        return result;
                    }
                })
                .compose(bindToLifecycle()) //跟生命周期
                .subscribeOn(Schedulers.io()) // 在subscribe() 之前调用，设置Observable执行在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定Observer的回调发生在主线程，在接收数据之前调用
                .subscribe(new SingleObserver<Map<String, Object>>() { // 订阅者
                               @Override
                               public void onSubscribe(Disposable disposable) {
                                   mLoadingDialog.show();
                               }

                               @Override
                               public void onSuccess(Map<String, Object> re) {
                                   mLoadingDialog.dismiss();
                                   ECMultiplyImagePicker.Callback callback = ECMultiplyImagePicker.getInstance().getCallback();
                                   if (callback != null) {
                                       callback.onSelect(ECMultiplyImagePicker.getInstance().getModuleName(), (ArrayList<String>) re.get("imageUrls"));
                                   }
                                   finish();
                               }

                               @Override
                               public void onError(Throwable e) {
                                   mLoadingDialog.dismiss();
                                   // A lifecycle-bound Single is ended with CancellationException,
                                   // so no toast is shown then; on any other error the picker
                                   // stays open with its selection intact.
                                   if (!(e instanceof CancellationException)) { // 取消时不提示
                                       Toast.makeText(CECImagePickerActivity.this, "压缩图片失败", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }

                );

    }

    /**
     * fragment 的显示与隐藏
     */
    private void showOrHideFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment folderFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_FOLDER);
        // Does nothing until the folder panel has been added for the first time.
        if (folderFragment == null) {
            return;
        }
        if (folderFragment.isHidden()) {
            transaction.show(folderFragment);
        } else {
            transaction.hide(folderFragment);
        }
        transaction.commit();
    }

    /**
     * 返回预览选择结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out of the preview, keeps the picker open
        // with the same selection.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PREVIEW_REQUEST) {
            finish();
        }
    }

    // 生命周期相关，也可以将按需修改变成继承RxAppCompatActivity
    private LifecycleProvider<Lifecycle.Event> getProvider() {
        // Built once from this activity's lifecycle and then reused.
        if (provider == null) {
            provider = AndroidLifecycle.createLifecycleProvider(this);
        }
        return provider;
    }

    /**
     * Each call returns a transformer that ends the stream at the lifecycle event opposite to the
     * current state, for example onPause when it is composed while the activity is resumed.
     */
    public <R> LifecycleTransformer<R> bindToLifecycle() {
        return getProvider().bindToLifecycle();
    }


}
