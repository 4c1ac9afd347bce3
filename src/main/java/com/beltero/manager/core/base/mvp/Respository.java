/*
 * Generic contract pairing getData, returning a T, with toReqData.
 */
package com.beltero.manager.core.base.mvp;

public interface Respository<T>{

    T getData();

    void toReqData();


}
