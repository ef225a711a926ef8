/*
 * An empty abstract Fragment base that the module's fragments extend.
 */
package com.daltenex.lionet.base.ui

import androidx.fragment.app.Fragment

abstract class CECBaseFragment : Fragment()
