/*
 * Renders the app with Robolectric's native graphics to check that the main screen's controls lie
 * below the toolbar and are shown, then opens the drawer through the toolbar's navigation button.
 * Frames are drawn while the main looper advances, so the drawer can finish sliding before it is
 * checked as open and saved. Last, each drawer icon's circle colour is compared with its colour
 * resource.
 */
package audio.recorder.hindsight

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import audio.recorder.hindsight.ui.MainActivity
import audio.recorder.hindsight.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Starts the app from its launcher intent and saves what its window shows, the main screen and
 * the open drawer, as target/main-screen.png and target/drawer.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAppTest : AppTest() {

    @Test
    fun showsTheMainScreenUnderTheToolbarAndOpensTheDrawer() {
        val activity = start()
        assertTrue(screen(activity) is MainFragment)
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // getLocationOnScreen fills x at index 0 and y at index 1; only y is kept.
        val screenTop = IntArray(2).also { screen(activity).requireView().getLocationOnScreen(it) }[1]
        val toolbarBottom = IntArray(2).also { toolbar.getLocationOnScreen(it) }[1] + toolbar.height
        // The fragment's top may not lie above the toolbar's bottom edge, so the toolbar covers
        // none of it.
        assertTrue(screenTop >= toolbarBottom)
        for (id in listOf(R.id.fifteen_seconds, R.id.thirty_seconds, R.id.sixty_seconds, R.id.save_icon,
                R.id.floatingActionButton, R.id.file_icone, R.id.visualizer_layout)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
        screenshot(activity, "main-screen.png")

        click((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        // The drawer slides as its frames are drawn.
        repeat(20) {
            // A null name draws the window without saving; 20 frames 50 ms apart give the drawer
            // one second of looper time.
            screenshot(activity, null)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        assertTrue(activity.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START))
        screenshot(activity, "drawer.png")
        // Each item's circle keeps its own colour, though all come from one drawable.
        val circle = { id: Int -> (activity.findViewById<View>(id).background as GradientDrawable).color!!.defaultColor }
        // Colours are compared as resolved ints, in drawer order from info to stop.
        assertEquals(listOf(R.color.nav_red, R.color.nav_yellow, R.color.nav_green_1, R.color.nav_green_2, R.color.nav_purple_1).map { activity.getColor(it) },
            listOf(R.id.info_icon, R.id.my_recordings_icon, R.id.help_icon, R.id.pp_icon, R.id.stop_icon).map(circle))
    }

    private fun screenshot(activity: MainActivity, name: String?) {
        val root = activity.window.decorView
        // The bitmap matches the decor view's size; a zero width or height makes createBitmap
        // throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // With no name, the method returns after drawing, which is how the frame loop draws
        // without writing files.
        name ?: return
        // The path is relative to the test run's working directory.
        val file = File("target", name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
