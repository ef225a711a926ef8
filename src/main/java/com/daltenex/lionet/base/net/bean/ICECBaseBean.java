/*
 * Declares no methods and serves only as a shared marker type.
 */
package com.daltenex.lionet.base.net.bean;

public interface ICECBaseBean {


}
