/*
 * Inflates the main layout and opens the live board room screen when the button with id hello is
 * tapped.
 */
package com.selsanor.onlineedu.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.selsanor.onlineedu.R
import com.selsanor.onlineedu.mvp.ui.activity.live.LiveBoardRoomAvtivity

class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val openLiveButton = findViewById<Button>(R.id.hello)
        openLiveButton.setOnClickListener { view -> openLiveBoardRoom(this@MainActivity, view); }
    }

    /**
     * Starts the room through an explicit Intent with no extras or flags, so the new screen gets
     * no data from here and sits above this activity on the back stack.
     */
    private fun openLiveBoardRoom(activity: MainActivity, view: View) {
        val intent = Intent(activity, LiveBoardRoomAvtivity::class.java)
        activity.startActivity(intent)
    }
}
