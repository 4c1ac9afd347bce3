package com.beltero.manager.module.user.util;

import android.support.v4.content.FileProvider;

/**
 * Lends the camera the file it writes the new avatar photo into (a file:// Uri may not leave the
 * app). Its own class, since the share's FileProvider is registered under the library's name.
 */
public class AvatarFileProvider extends FileProvider {
}
