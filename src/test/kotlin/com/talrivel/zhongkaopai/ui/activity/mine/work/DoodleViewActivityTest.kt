/*
 * Drives the image-annotation activity end to end under Robolectric. A blank PNG is written to a
 * temporary folder and handed to DoodleViewActivity through a DoodleParams extra. The test draws
 * one stroke with synthetic touch events, undoes and redoes it, then saves. The save path points
 * back at the same folder, so the saved file's location and size can be checked. The steps must
 * run in this order because each assertion counts the items left by the previous gesture or
 * button.
 */
package com.talrivel.zhongkaopai.ui.activity.mine.work

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.robolectric.RuntimeEnvironment
import cn.hzw.doodle.DoodleParams
import cn.hzw.doodle.DoodleView
import com.talrivel.zhongkaopai.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** The teacher's image annotation: draw on the student's image, undo/redo, save the result. */
@RunWith(RobolectricTestRunner::class)
class DoodleViewActivityTest {

    /**
     * A fresh directory for each test holds both the source image and the saved output, and is
     * removed afterwards.
     */
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Each event is dispatched straight to the view. Down time and event time are the same instant
     * and the meta state is 0.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
    }

    @Test
    fun drawUndoRedoAndSave() {
        val image = tmp.newFile("work.png")
        // The pixels play no part in the assertions. The editor only needs a decodable 60×40 image
        // at mImagePath.
        FileOutputStream(image).use { Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val params = DoodleParams()
        params.mImagePath = image.absolutePath
        params.mSavePath = tmp.root.absolutePath
        // With mSavePathIsDir set, mSavePath is treated as a directory. That is why the saved
        // file's parent is later compared with tmp.root.
        params.mSavePathIsDir = true
        params.mPaintColor = Color.RED
        val intent = Intent(RuntimeEnvironment.getApplication(), DoodleViewActivity::class.java)
            .putExtra("key_doodle_params", params)
        // visible() attaches the window, so the view is laid out and can take the touch events
        // below.
        val activity = Robolectric.buildActivity(DoodleViewActivity::class.java, intent).setup().visible().get()

        val doodleView = activity.mDoodleView as DoodleView
        // Down at (10,10), move to (40,30), up at the same point: one continuous stroke, so
        // exactly one item is expected.
        touch(doodleView, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(doodleView, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(doodleView, MotionEvent.ACTION_UP, 40f, 30f)
        assertEquals(1, activity.mDoodle!!.itemCount)

        // Undo must drop the stroke and also reveal the redo button. Redo then brings the count
        // back to 1.
        activity.findViewById<View>(R.id.btn_undo)!!.performClick()
        assertEquals(0, activity.mDoodle!!.itemCount)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_redo)!!.visibility)
        activity.findViewById<View>(R.id.btn_redo)!!.performClick()
        assertEquals(1, activity.mDoodle!!.itemCount)

        // nav_right saves the image, sets RESULT_OK with the saved path under "key_image_path",
        // and finishes the activity.
        activity.findViewById<View>(R.id.nav_right)!!.performClick()
        val shadow = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        val saved = File(shadow.resultIntent.getStringExtra("key_image_path")!!)
        assertEquals(tmp.root, saved.parentFile)
        assertTrue(saved.length() > 0)
        assertTrue(activity.isFinishing)
    }
}
