/*
 * View model that exposes its LiveData through the nested Ui holder; getString() pushes a fresh
 * random label into randomText.
 */
package com.daltenex.lionet.merchant.main

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.daltenex.lionet.base.mvvm.CECBaseViewModel
import java.util.Random

class ECMainViewModel(app: Application): CECBaseViewModel(app) {

    val ui: Ui = Ui()

    class Ui {
        var randomText: MutableLiveData<String> = MutableLiveData()
    }

    fun getString() {
        // nextInt(100) yields 0 to 99, e.g. "42 hello"; LiveData.value must be set on the main
        // thread.
        ui.randomText.value = "${Random().nextInt(100)} hello"
    }

}
