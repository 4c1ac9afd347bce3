package com.beltero.manager.module.user;

/**
 * Marker shared by the account screens' presenters and AuthManager.
 */
public interface UserConstants {
}
