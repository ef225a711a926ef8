/*
 * Carries no state of its own and only combines the Serializable and ICECBaseBean types.
 */
package com.daltenex.lionet.pay.bean;

import com.daltenex.lionet.base.net.bean.ICECBaseBean;

import java.io.Serializable;

public class PaymentBean implements Serializable, ICECBaseBean {
}
