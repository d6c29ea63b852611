package galravia.android.com.galravia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.georgfischer.configtool.R
import galravia.android.com.galravia.stubs.StandInTransmitter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`): opens the launcher activity with its application
 * class, with the stand-in transmitter in range, prints the screen's title and the texts it shows, and writes target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // the stand-in transmitter (stubs/transmitter) is in range and advertising
        val activity = AppHost.start(StandInTransmitter())
        AppHost.idle(1000)
        val root = activity.window.decorView
        println("TITLE: " + activity.findViewById<TextView>(R.id.toolbar_title)!!.text)
        texts(root).forEach { println("TEXT: $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN: target/start.png ${root.width}x${root.height}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
