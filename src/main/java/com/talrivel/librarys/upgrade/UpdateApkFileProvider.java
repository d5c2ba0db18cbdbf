package com.talrivel.librarys.upgrade;

import androidx.core.content.FileProvider;

/**
 * An empty FileProvider subclass that inherits all behavior unchanged.
 */
public class UpdateApkFileProvider extends FileProvider{
}
