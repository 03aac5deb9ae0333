/*
 * Wraps the setup screen's title, message and button content from SetupScreenTexts into composable
 * lambda instances for use as Compose content slots, each called with a composer and change flags.
 * Only button takes a RowScope receiver.
 */
package com.privovex.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

object SetupScreenContent {
    /**
     * Held as shared single instances so every composition reuses them; the int is each lambda's
     * group key, and false marks it untracked.
     */
    internal var title: Function2<Composer, Int, Unit> = composableLambdaInstance(-1106390432, false, titleText) as Function2<Composer, Int, Unit>

    /**
     * Its key differs from title's, so the two lambdas stay distinct groups.
     */
    internal var message: Function2<Composer, Int, Unit> = composableLambdaInstance(-2068015647, false, messageText) as Function2<Composer, Int, Unit>

    /**
     * Takes RowScope as receiver, so it only fits row-scoped content slots.
     */
    internal var button: Function3<RowScope, Composer, Int, Unit> = composableLambdaInstance(-137531190, false, buttonText) as Function3<RowScope, Composer, Int, Unit>
}
