package com.mivaro.mobile.share.util;

import android.support.v4.content.FileProvider;

/**
 * 分享图片交给其他应用时的文件提供者，authority 为"包名.fileprovider"
 */
public class ShareFileProvider extends FileProvider {
}
