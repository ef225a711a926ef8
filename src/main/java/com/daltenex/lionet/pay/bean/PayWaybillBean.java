/*
 * Empty serializable bean with no fields, so an instance carries no data.
 */
package com.daltenex.lionet.pay.bean;

import java.io.Serializable;

public class PayWaybillBean implements Serializable {
}
