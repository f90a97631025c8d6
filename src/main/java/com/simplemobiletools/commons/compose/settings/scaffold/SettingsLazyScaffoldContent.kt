/*
 * Registers one unkeyed item in a lazy list, and that item's composable body emits nothing.
 */
package com.simplemobiletools.commons.compose.settings.scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope

internal fun LazyListScope.MySettingsLazyScaffoldContent(paddings: PaddingValues) {
    item() {

    }
}
