package com.daltenex.lionet.base.mvvm

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Base of the view models used by CECMvvmBaseActivity.
 */
open class CECBaseViewModel(app: Application) : AndroidViewModel(app)
