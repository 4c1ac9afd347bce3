/*
 * Empty marker interface with no methods; BaseMVPView extends it to tag view contracts.
 */
package com.beltero.manager.core.base.mvp.view;

public interface MVPView {
}
