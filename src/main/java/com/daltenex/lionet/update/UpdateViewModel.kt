/*
 * Checks the backend for a newer app version through a Retrofit proxy and puts the answer into
 * updateLiveData. updateLiveData counts every value it is given. Each observer added through
 * observe is wrapped so that it only hears values set after it was added.
 */
package com.daltenex.lionet.update

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.daltenex.lionet.base.mvvm.CECBaseViewModel
import com.daltenex.lionet.base.net.BaseObserver
import com.daltenex.lionet.base.net.bean.BaseResponse
import com.daltenex.lionet.update.bean.AppUpdateResult
import com.velrovex.net.CTHttpTransformer
import com.velrovex.net.CTRetrofitFactory
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the backend for the newest version of the app. updateLiveData gets the answer, or null when
 * the check failed.
 */
class UpdateViewModel(app: Application) : CECBaseViewModel(app) {

    /**
     * Each check attaches its own observer and drops it after the first answer, so an observer
     * gets only the answers that come after it is attached, not the one kept from an earlier check.
     */
    val updateLiveData: MutableLiveData<AppUpdateResult> = object : MutableLiveData<AppUpdateResult>() {
        // Counts how many values have been set so far, including a null from a failed check.
        private var answers = 0

        override fun setValue(value: AppUpdateResult?) {
            answers++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in AppUpdateResult>) {
            val before = answers
            // Example: if answers is 2 when observe is called, the kept value replayed on start is
            // dropped because answers is still 2. The next check raises it to 3 and that value
            // passes. observeForever is not overridden and sees every value.
            super.observe(owner, Observer<AppUpdateResult> { if (answers > before) observer.onChanged(it) })
        }
    }

    fun checkAppUpdate(project: String, versionCode: Int) {
        // A new UpdateApi proxy is created on every call.
        CTRetrofitFactory.instance.create(UpdateApi::class.java).checkAppUpdate(project, versionCode)
            .compose(CTHttpTransformer())
            .subscribe(object : BaseObserver<AppUpdateResult>() {
                override fun onResponse(response: BaseResponse<AppUpdateResult>?, data: AppUpdateResult?) {
                    updateLiveData.value = data
                }

                override fun onFailure(response: BaseResponse<AppUpdateResult>?, code: Int, message: String?) {
                    // A failure still sets a value, so an observer waiting for the check hears
                    // null rather than nothing.
                    updateLiveData.value = null
                }
            })
    }

    interface UpdateApi {
        /**
         * The newest published version of the project, for the version code in use. No file of the
         * app names this path: it is to be confirmed with the backend.
         */
        @GET("common/app/version")
        fun checkAppUpdate(@Query("project") project: String, @Query("version_code") versionCode: Int): Observable<BaseResponse<AppUpdateResult>>
    }
}
