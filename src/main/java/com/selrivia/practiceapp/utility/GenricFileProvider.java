/*
 * Subclasses the androidx FileProvider without adding anything, so all behavior is FileProvider's.
 */
package com.selrivia.practiceapp.utility;

import androidx.core.content.FileProvider;

public class GenricFileProvider extends FileProvider {
}
