/*
 * Talks to an update server over HTTP through a RequestFetchAdapter. It checks for a newer package
 * with a GET to updateCheck, and reports deploy and download outcomes with POSTs to reportStatus
 * endpoints. Every request builds its URL from serverUrl and carries the deploymentKey and
 * clientUniqueId taken from the constructor's config map. Results go back through ICallback as
 * (success flag, error text, result map); the adapter's response map is read through its
 * statusCode and body keys.
 */
package com.velrovex.rncore.module.codepush;

import com.velrovex.rncore.module.codepush.extra.LogUtil;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AcquisitionManager {

  private String serverUrl;
  private String deploymentKey;
  private String appVersion;
  private String clientUniqueId;
  private boolean ignoreAppVersion;

  private static final String SERVER_URL_KEY = "serverUrl";

  private static final String DEPLOYMENT_KEY = "deploymentKey";

  private static final String APP_VERSION_KEY = "appVersion";

  private static final String CLIENT_UNIQUE_ID_KEY = "clientUniqueId";

  private static final String IGNORE_APP_VERSION_KEY = "ignoreAppVersion";

  private static final String UPDATE_APP_VERSION = "updateAppVersion";

  private static final String PACKAGE_HASH_KEY = "packageHash";

  private static final String LABEL_KEY = "label";

  private static final String STATUS_CODE = "statusCode";

  private static final String IS_MANDATORY_KEY = "isMandatory";

  private static final String DESCRIPTION_KEY = "description";

  private RequestFetchAdapter httpRequester;

  /**
   * Each string field is set only when its config value is a String; otherwise it stays null. When
   * the ignoreAppVersion key is present, its value is cast to Boolean and unboxed.
   */
  AcquisitionManager(RequestFetchAdapter httpRequester, Map<String, Object> configMap) {

    this.httpRequester = httpRequester;

    if (configMap.get(SERVER_URL_KEY) instanceof String) {
      this.serverUrl = (String) configMap.get(SERVER_URL_KEY);
      if (!this.serverUrl.endsWith("/")) {
        this.serverUrl += "/";
      }
    }
    if (configMap.get(APP_VERSION_KEY) instanceof String) {
      this.appVersion = (String) configMap.get(APP_VERSION_KEY);
    }

    if (configMap.get(CLIENT_UNIQUE_ID_KEY) instanceof String) {
      this.clientUniqueId = (String) configMap.get(CLIENT_UNIQUE_ID_KEY);
    }

    if (configMap.get(DEPLOYMENT_KEY) instanceof String) {
      this.deploymentKey = (String) configMap.get(DEPLOYMENT_KEY);
    }

    if (configMap.containsKey(IGNORE_APP_VERSION_KEY)) {
      this.ignoreAppVersion = (Boolean) configMap.get(IGNORE_APP_VERSION_KEY);
    }
  }

  /**
   * Sends the current package's appVersion, packageHash and label, plus this client's keys, and
   * answers true with a result map only when the server reports either a required app update or an
   * available package.
   */
  void queryUpdateWithCurrentPackage(final Map<String, Object> currentPackage,
                                     final ICallback callback) {
    Map<String, Object> requestMap = new HashMap<String, Object>();

    requestMap.put(DEPLOYMENT_KEY, deploymentKey);
    requestMap.put(APP_VERSION_KEY, currentPackage.get(APP_VERSION_KEY));
    requestMap.put(PACKAGE_HASH_KEY, currentPackage.get(PACKAGE_HASH_KEY));

    // The ignoreAppVersion setting is sent to the server under the name isCompanion.
    requestMap.put("isCompanion", ignoreAppVersion);
    requestMap.put(LABEL_KEY, currentPackage.get(LABEL_KEY));
    requestMap.put(CLIENT_UNIQUE_ID_KEY, clientUniqueId);

    // HashMap iteration order is not fixed, so the order of the query parameters can vary between
    // calls.
    final String requestUrl = serverUrl + "updateCheck?" + queryStringify(requestMap);
    LogUtil.d("queryUpdateWithCurrentPackage url:" + requestUrl);

    this.httpRequester.get(requestUrl, new ICallback() {
      @SuppressWarnings("unchecked")
      @Override
      public void onResult(boolean zero, String error, Map<String, Object> value) {
        // A null response map is treated as a transport failure, and the adapter's error text is
        // passed through unchanged.
        if (value == null) {
          callback.onResult(false, error, null);
          return;
        }
        LogUtil.d("queryUpdateWithCurrentPackage  response:" + value.toString());
        if (value.containsKey(STATUS_CODE)) {
          int statusCode = (Integer) value.get(STATUS_CODE);
          if (statusCode != 200) {
            // A status of 0 means no HTTP response was received, so the message points at
            // connectivity rather than at the server.
            if (statusCode == 0) {
              error = "Couldn't send request to " + requestUrl + ", " + "xhr.statusCode = 0 was returned. One of the possible reasons for that might be connection problems. " + "Please, check your internet connection.";
            } else {
              error = statusCode + ": " + value.get("body");
            }
            if (callback != null) {
              callback.onResult(false, error, null);
            }
            return;
          }

          Map<String, Object> updateInfo = null;
          if (value.get("body") instanceof String) {
            String body = (String) value.get("body");
            Gson gson = new Gson();
            // Gson fills a map from the JSON body, and nested objects also come back as Map
            // instances, hence the instanceof Map check on updateInfo.
            Map<String, Object> jsonMap = gson.fromJson(body, new HashMap<String, Object>().getClass());
            if (jsonMap.get("updateInfo") instanceof Map<?, ?>) {
              updateInfo = (Map<String, Object>) jsonMap.get("updateInfo");
            }
          }

          if (updateInfo == null) {
            if (callback != null) {
              callback.onResult(false, "updateInfo is null", null);
            }
            return;
          }

          // An app-version update takes precedence over a package update; the result then holds
          // only updateAppVersion=true and the required appVersion.
          if (updateInfo.containsKey(UPDATE_APP_VERSION)
                  && (Boolean) updateInfo.get(UPDATE_APP_VERSION)) {

            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put(UPDATE_APP_VERSION, true);
            jsonMap.put(APP_VERSION_KEY, updateInfo.get(APP_VERSION_KEY));

            if (callback != null) {
              callback.onResult(true, null, jsonMap);
            }

          } else if (updateInfo.containsKey("isAvailable") && (Boolean) updateInfo.get("isAvailable")) {

            // The result is tagged with this manager's deploymentKey so it records which
            // deployment the package came from.
            Map<String, Object> jsonMap = new HashMap<String, Object>();
            jsonMap.put(DEPLOYMENT_KEY, AcquisitionManager.this.deploymentKey);
            jsonMap.put(DESCRIPTION_KEY, updateInfo.get("description"));
            jsonMap.put(LABEL_KEY, updateInfo.get("label"));
            jsonMap.put(APP_VERSION_KEY, updateInfo.get("appVersion"));
            jsonMap.put(IS_MANDATORY_KEY, updateInfo.get("isMandatory"));
            jsonMap.put(PACKAGE_HASH_KEY, updateInfo.get("packageHash"));

            jsonMap.put("packageSize", updateInfo.get("packageSize"));

            jsonMap.put("downloadUrl", updateInfo.get("downloadUrl"));

            callback.onResult(true, null, jsonMap);

          } else {
            if (callback != null) {
              callback.onResult(false, null, null);
            }
          }
        }
      }
    });

  }

  /**
   * The body starts with the configured appVersion. When deploy is non-null, its label and
   * appVersion overwrite those values, and status must be DeploymentSucceeded or DeploymentFailed,
   * otherwise the callback gets an error and nothing is posted. When deploy is null, no status
   * field is sent.
   */
  public void reportStatusDeploy(Map<String, Object> deploy,
                                 String status,
                                 String previousLabelOrAppVersion,
                                 String previousDeploymentKey,
                                 final ICallback callback) {

    String requestUrl = serverUrl + "reportStatus/deploy";
    JSONObject body = new JSONObject();
    try {
      body.put(APP_VERSION_KEY, appVersion);
      body.put(DEPLOYMENT_KEY, deploymentKey);
      if (clientUniqueId != null) {
        body.put(CLIENT_UNIQUE_ID_KEY, clientUniqueId);
      }

      if (deploy != null) {
        body.put(LABEL_KEY, deploy.get(LABEL_KEY));
        body.put(APP_VERSION_KEY, deploy.get(APP_VERSION_KEY));

        switch (status) {
          case AcquisitionStatus.DEPLOYMENT_SUCCEED:
          case AcquisitionStatus.DEPLOYMENT_FAILED:
            body.put("status", status);
            break;


          default:
            if (callback != null) {
              if (status == null) {
                callback.onResult(false, "Missing status argument.", null);
              } else {
                callback.onResult(false, "Unrecognized status:" + status, null);
              }
            }
            return;
        }
      }

      if (previousLabelOrAppVersion != null) {
        body.put("previousLabelOrAppVersion", previousLabelOrAppVersion);
      }

      if (previousDeploymentKey != null) {
        body.put("previousDeploymentKey", previousDeploymentKey);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

    postRequest(requestUrl, body, callback);
  }

  /**
   * Success requires a null error and statusCode 200; for example, a 404 yields the error text
   * "404:" followed by the body. With a null callback the response is ignored.
   */
  private void postRequest(String url, JSONObject body, final ICallback callback) {
    this.httpRequester.post(url, body, new ICallback() {
      @SuppressWarnings({"unchecked", "ConstantConditions"})
      @Override
      public void onResult(boolean zero, String error, Map<String, Object> value) {
        if (callback != null) {
          if (error != null) {
            callback.onResult(false, error, null);
            return;
          }

          int state = (Integer) value.get(STATUS_CODE);
          if (state != 200) {

            callback.onResult(false, value.get(STATUS_CODE) + ":" + value.get("body"), null);
            return;
          }

          callback.onResult(true, null, null);
        }
      }
    });
  }

  /**
   * Posts only clientUniqueId and deploymentKey, plus the label when toReport has one.
   */
  void reportStatusDownload(Map<String, Object> toReport, ICallback callback) {
    String requestUrl = serverUrl + "reportStatus/download";
    JSONObject body = new JSONObject();
    try {
      body.put(CLIENT_UNIQUE_ID_KEY, clientUniqueId);
      body.put(DEPLOYMENT_KEY, deploymentKey);

      if(toReport!=null&&toReport.containsKey(LABEL_KEY)){
        body.put(LABEL_KEY, toReport.get(LABEL_KEY));
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    postRequest(requestUrl, body, callback);
  }


  /**
   * URL-encodes each key and value as UTF-8 and joins the pairs with "&"; a null value leaves the
   * value empty, e.g. {label=null, appVersion="1.0 b"} gives "label=&appVersion=1.0+b" (pair order
   * follows the map).
   */
  private String queryStringify(Map<String, Object> jsonMap) {
    StringBuilder queryBuilder = new StringBuilder("");
    boolean firstKey = true;
    for (Map.Entry<String, Object> entry : jsonMap.entrySet()) {
      String key = entry.getKey();
      Object value = entry.getValue();

      if (!firstKey) {
        queryBuilder.append("&");
      }

      try {
        String encodeKey = URLEncoder.encode(key, "UTF-8");
        queryBuilder.append(encodeKey);
        queryBuilder.append("=");
        if (value != null) {
          queryBuilder.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        firstKey = false;
      } catch (UnsupportedEncodingException e) {
        LogUtil.e(e.getMessage());
      }
    }
    return queryBuilder.toString();
  }

  /**
   * The only status strings that reportStatusDeploy accepts when a deploy map is given.
   */
  private static class AcquisitionStatus {
    /**
     * 部署成功
     */
    static final String DEPLOYMENT_SUCCEED = "DeploymentSucceeded";

    static final String DEPLOYMENT_FAILED = "DeploymentFailed";
  }

}
