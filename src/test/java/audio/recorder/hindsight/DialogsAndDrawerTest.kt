/*
 * Robolectric tests of the onboarding dialogs and the drawer's how-to-use, help and privacy-policy
 * items in MainActivity. The first-start test checks the chain of dialogs: the what-is dialog,
 * then the how-to dialog paged through onboarding_instructions, then the RECORD_AUDIO request and
 * the stored onboarding flag that keeps later starts from showing either dialog. The drawer tests
 * check that how-to-use reopens the same chain and closes the drawer, and that help and privacy
 * policy start the expected intents, or show a toast when no activity can take the mail intent.
 */
package audio.recorder.hindsight

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import audio.recorder.hindsight.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class DialogsAndDrawerTest : AppTest() {

    /**
     * The pages come from the app's resources, so the tests follow the array's length and text
     * rather than a fixed count.
     */
    private fun pages() = app.resources.getStringArray(R.array.onboarding_instructions)

    private fun clickInDialog(id: Int) = click(latestDialog().findViewById<View>(id))

    /** The what-is dialog is showing: OK opens the how-to dialog at its first page. */
    private fun toHowToDialog() {
        // The what-is text is searched across every TextView under the dialog's decor view, so the
        // check does not depend on which view holds it.
        assertTrue(latestDialog().isShowing)
        assertTrue(app.getString(R.string.what_is_hindsight_detail) in texts(latestDialog().window!!.decorView))
        clickInDialog(R.id.dialog_button_ok)
        assertEquals(pages()[0], dialogText(R.id.dialog_info))
    }

    /**
     * Collects TextView texts depth-first through the view tree; any other leaf adds nothing, so a
     * view with no text gives an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openDrawer(activity: MainActivity) =
        activity.findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)

    @Test
    fun theFirstStartShowsBothDialogsThenAsksForThePermissionsAndLaterStartsShowNeither() {
        val activity = start(onboardingDone = false)
        toHowToDialog()
        // Each OK moves one page on: with three pages the loop clicks twice and expects pages 1
        // and 2, and the click after the loop closes the dialog from the last page.
        for (page in pages().drop(1)) {
            clickInDialog(R.id.dialog_button_ok)
            assertEquals(page, dialogText(R.id.dialog_info))
        }
        clickInDialog(R.id.dialog_button_ok)
        assertFalse(latestDialog().isShowing)
        assertTrue(prefs().getBoolean("KEY_VALUE_ONBOARDING_DONE"))
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)

        // The count of shown dialogs is compared across the restart, so the check sees only
        // dialogs opened by the second start.
        val shown = ShadowDialog.getShownDialogs().size
        restart()
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun skipClosesTheHowToDialogAtItsFirstPage() {
        val activity = start(onboardingDone = false)
        toHowToDialog()
        clickInDialog(R.id.cancel)
        assertFalse(latestDialog().isShowing)
        assertTrue(prefs().getBoolean("KEY_VALUE_ONBOARDING_DONE"))
        assertTrue(Manifest.permission.RECORD_AUDIO in shadowOf(activity).lastRequestedPermission.requestedPermissions)
    }

    @Test
    fun howToUseShowsBothDialogsAgainAndClosesTheDrawer() {
        val activity = start()
        // The default start shows no dialog, so the dialogs checked below can only come from the
        // drawer item.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
        openDrawer(activity)
        click(activity, R.id.how_to_use_container)
        assertFalse(drawerOpen(activity))
        toHowToDialog()
    }

    @Test
    fun helpSendsAMailAndPrivacyPolicyOpensItsAddress() {
        val activity = start()
        click(activity, R.id.help_container)
        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so the
        // second call below sees the privacy-policy intent, not the mail one.
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertEquals("com.google.android.gm", mail.`package`)

        click(activity, R.id.privacy_policy_container)
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), page.data)
    }

    @Test
    fun helpWithNoMailAppSaysSo() {
        val activity = start()
        // With checkActivities(true), Robolectric refuses to start an intent that no registered
        // activity resolves, so the mail intent fails and the test expects the app's toast
        // instead.
        shadowOf(app).checkActivities(true)
        click(activity, R.id.help_container)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("Gmail app is not installed", ShadowToast.getTextOfLatestToast())
    }
}
