/*
 * Wraps every subclass layout in a shared base frame that holds a custom toolbar, installs that
 * toolbar as the support action bar, and answers page metadata and navigation calls from a React
 * Native activity delegate. onCreate has to run in a fixed order: it creates the toolbar builder,
 * installs the base layout through the superclass, inserts the toolbar and then registers the
 * screen receiver. After that, the overridden setContentView methods replace only the inner
 * content area. The class also pins the font scale at 1 in getResources and keeps one reusable
 * loading dialog, which onDestroy dismisses and clears before it unregisters the receiver.
 */
package com.daltenex.lionet.base.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.daltenex.lionet.base.R
import com.daltenex.lionet.base.mvvm.CECApplicationViewModelProvider
import com.daltenex.lionet.base.ui.receiver.CECScreenBroadcastReceiver
import com.daltenex.lionet.base.ui.receiver.CECScreenStatus
import com.daltenex.lionet.base.util.CECPageHelper
import com.daltenex.lionet.base.util.CECUnitHelper
import com.daltenex.lionet.base.util.StatusBarUtil
import com.daltenex.lionet.uikit.dialog.XMLoadingDialog
import com.daltenex.lionet.uikit.toolBar.CECToolBarBuilder
import com.daltenex.lionet.uikit.toolBar.ICECToolBarBuilder
import com.velrovex.rncore.common.IECReactActivityDelegateProvider
import com.velrovex.rncore.module.navigation.CECRNPageNavigation
import androidx.appcompat.app.AppCompatActivity

/**
 * Activity 基础类
 * 自定义 ToolBar
 */
abstract class CECBaseActivity : AppCompatActivity(), IECReactActivityDelegateProvider {

    private var protocolUri: String? = null
    /**
     * Created once by setUpToolBarBuilder, so the title and listener methods do nothing before
     * onCreate.
     */
    private var mToolBarBuilder: ICECToolBarBuilder? = null
    /**
     * Created by the first showLoading call and reused after that.
     */
    private var mCECLoadingDialog: XMLoadingDialog? = null
    /**
     * A non-null value means the receiver is registered, and onDestroy unregisters it only in that
     * case.
     */
    private var mReceiver: CECScreenBroadcastReceiver? = null
    /**
     * Returns the shared singleton on every access rather than a provider for each activity.
     */
    val viewModelProvider: CECApplicationViewModelProvider
        get() = CECApplicationViewModelProvider.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The builder must exist before setupToolBarWhenCreated asks it for the toolbar view.
        setUpToolBarBuilder(this)
        StatusBarUtil.setStatusColor(this, false, true, Color.WHITE)
        // This calls the superclass because the overrides below look up activity_cec_base_content,
        // which exists only after this layout is set.
        super.setContentView(R.layout.activity_cec_base_layout)
        setupToolBarWhenCreated()
        registerScreenBroadcastReceiver()
        // The bar starts hidden, and setPageTitle shows it again.
        if (supportActionBar != null) supportActionBar!!.hide()
    }

    /**
     * This is the inner area where the setContentView overrides place subclass views.
     */
    val contentView: ViewGroup
        get() = findViewById(R.id.activity_cec_base_content)

    /**
     * Null until registerScreenBroadcastReceiver has run.
     */
    val screenStatus: CECScreenStatus?
        get() =  mReceiver?.screenStatus

    /**
     * 注册屏幕开关屏广播
     */
    private fun registerScreenBroadcastReceiver() {
        // Prevents the same receiver from being registered twice.
        if (mReceiver != null) return
        val filter = IntentFilter()
        // Only the screen-on action is filtered.
        filter.addAction(Intent.ACTION_SCREEN_ON)
        mReceiver = CECScreenBroadcastReceiver(CECScreenStatus())
        registerReceiver(mReceiver, filter)
    }


    /**
     * JvmOverloads also generates a no-argument overload for Java callers, and that overload shows
     * the cancel option.
     */
    @JvmOverloads
    fun showLoading(showCancel: Boolean = true) {
        if (mCECLoadingDialog == null) mCECLoadingDialog = XMLoadingDialog(this)
        // Returns early when the dialog is already showing, while the text overload calls show
        // every time.
        if (mCECLoadingDialog!!.isShowing) return
        if (mCECLoadingDialog != null) mCECLoadingDialog!!.show(showCancel)
    }

    fun showLoading(text: String) {
        if (mCECLoadingDialog == null) mCECLoadingDialog = XMLoadingDialog(this)
        if (mCECLoadingDialog != null) mCECLoadingDialog!!.show(true, text)
    }

    open fun dismissLoading() {
        if (mCECLoadingDialog != null) mCECLoadingDialog!!.dismiss()
    }

    fun setUpToolBarBuilder(context: Context) {
        if (mToolBarBuilder == null) mToolBarBuilder = CECToolBarBuilder(context)
    }

    fun getToolBarBuilder(): ICECToolBarBuilder? {
        return mToolBarBuilder
    }

    fun setTitleClickListener(onClickListener: View.OnClickListener?) {
        if (mToolBarBuilder != null) mToolBarBuilder!!.setTitleOnClickListener(onClickListener)
    }

    private fun setupToolBarWhenCreated() {
        val container: ViewGroup = findViewById(R.id.activity_cec_base_container)
        // Inserts the toolbar at index 0 of the container, above the content area, with a fixed
        // height of 44dp.
        container.addView(mToolBarBuilder?.buildToolBar(), 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CECUnitHelper.dp2px(this@CECBaseActivity, 44f).toInt()))
        val toolbar = mToolBarBuilder?.buildToolBar()
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            //去掉标准toolbar的默认标题
            supportActionBar!!.setDisplayShowTitleEnabled(false)
        }
        mToolBarBuilder?.buildToolBar()?.setContentInsetsRelative(0, 0)
        // The navigation icon sends the user through onBackPressed.
        mToolBarBuilder?.buildToolBar()?.setNavigationOnClickListener { onBackPressed() }
        mToolBarBuilder?.buildToolBar()?.setContentInsetStartWithNavigation(0)
    }

    public override fun getModuleName(): String? {
        return intent.getStringExtra("moduleName")
    }

    public override fun getProtocolUri(): String? {
        return intent.getStringExtra("protocolUri")
    }

    public override fun setPageNavigation(navigationParams: CECRNPageNavigation?) {
        val actionBar = supportActionBar
        if (actionBar != null) {
            // A hidden flag hides the bar. Otherwise a non-empty title is applied, which also
            // shows the bar, and null params with no title leave the bar as it is.
            if (null != navigationParams && navigationParams.isHidden) {
                actionBar.hide()
            } else {
                if (!TextUtils.isEmpty(navigationParams?.title)) {
                    setPageTitle(navigationParams?.title)
                }
            }
        }
    }

    public override fun setPageTitle(title: String?) {
        if (supportActionBar != null) {
            supportActionBar!!.show()
        }
        if (mToolBarBuilder != null) {
            mToolBarBuilder!!.setTitle(title)
        }
    }

    public override fun invokeDefaultOnBackPressed() {
        // Calls the superclass back handling directly and skips any override of onBackPressed in
        // this class hierarchy.
        super.onBackPressed()
    }

    public override fun getHostActivity(): Activity {
        return this
    }

    open fun getQueryWithinUrl(): Map<*, *>? {
        // Reads the query from the protocolUri extra in the launching intent.
        return CECPageHelper.getQueryWithinUrl(getProtocolUri())
    }

    open fun getParamsBundle(url: String?): Bundle? {
        return CECPageHelper.getParamsBundleWithUri(Uri.parse(url))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed first and then cleared.
        if (mCECLoadingDialog != null) mCECLoadingDialog!!.dismiss()
        if (mCECLoadingDialog != null) mCECLoadingDialog!!.clear()
        if (mReceiver != null) unregisterReceiver(mReceiver)
    }

    override fun getResources(): Resources {
        var resources = super.getResources()
        if (null != resources) {
            val configuration = resources.configuration
            // For example, with a system font scale of 1.3 the scale is reset to 1, so sp-sized
            // text renders at its default size. On API 17 and above a new configuration context
            // supplies the resources; on older versions the configuration is updated in place.
            if (1f != configuration.fontScale) {
                configuration.fontScale = 1f
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    resources = createConfigurationContext(configuration).resources
                } else {
                    resources.updateConfiguration(configuration, resources.displayMetrics)
                }
            }
        }
        return resources
    }

    override fun setContentView(view: View) {
        // Only the content area is cleared, so the toolbar, which sits in the outer container,
        // stays in place.
        findViewById<LinearLayout>(R.id.activity_cec_base_content).removeAllViews()
        findViewById<LinearLayout>(R.id.activity_cec_base_content).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(layoutResID: Int) {
        findViewById<LinearLayout>(R.id.activity_cec_base_content).removeAllViews()
        // Inflating with a null parent drops the root's layout params, which are replaced with
        // MATCH_PARENT in both directions.
        val view = layoutInflater.inflate(layoutResID, null)
        findViewById<LinearLayout>(R.id.activity_cec_base_content).addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        findViewById<LinearLayout>(R.id.activity_cec_base_content).removeAllViews()
        findViewById<LinearLayout>(R.id.activity_cec_base_content).addView(view, params)
    }

    companion object {
        //是否已经在弹出更新提示
        var isShowingUpdateDialog = false
        const val ACTION_MAIN_RECEIVER = "CECBaseActivity.ACTION_MAIN_RECEIVER"
        const val ACTION_LOCATE_SUCCESS = "CECBaseActivity.ACTION_LOCATE_SUCCESS"
        const val ACTION_LOCATE_FAILURE = "CECBaseActivity.ACTION_LOCATE_FAILURE"
    }
}
