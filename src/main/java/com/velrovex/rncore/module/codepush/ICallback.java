/*
 * One result shape shared by each CodePush step and by every reply of RequestFetchAdapter.
 */
package com.velrovex.rncore.module.codepush;

import java.util.Map;

/**
 * The answer of a CodePush step: whether it succeeded, the error if not, and its result.
 */
public interface ICallback {
    void onResult(boolean success, String error, Map<String, Object> value);
}
