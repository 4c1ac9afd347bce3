/*
 * A Response whose payload is a list, which RefreshCallback pages through getList.
 */
package com.beltero.manager.core.http;

import java.util.List;

public abstract class ListResponse<T> extends Response {

    public abstract List<T> getList();
}
