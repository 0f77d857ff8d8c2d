/*
 * Shows the game's start menu, with today's date and tinted icons, and sends each play button to
 * MainActivity and the policy button to Privacy_Policy. onCreate reads the shared "prefs" store,
 * runs the AppRate launch monitor and check, and wires every click handler. The sound player made
 * there is released in onDestroy. Opening the policy finishes this menu, and Privacy_Policy's back
 * handler starts a new one.
 */
package com.galvalia.mazes2

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import hotchemi.android.rate.AppRate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class New_Game : AppCompatActivity() {
    
    /**
     * Loaded from "bIrregular" in onCreate, staying false when that key is absent.
     */
    private var irregularBoard = false
    /**
     * Created in onCreate and released in onDestroy; being lateinit, reading it before onCreate
     * throws.
     */
    lateinit var mediaPlayer: MediaPlayer
    /**
     * Views by resource id, filled lazily by getCachedView.
     */
    private val viewCache = mutableMapOf<Int, View>()
    
    companion object {
        const val defaultMode = 0
    }
    
    /**
     * getOrPut runs the lambda only on a miss; if findViewById gives null, the return inside the
     * inline lambda leaves getCachedView with null before anything is stored, so a missing id is
     * searched again on the next call.
     */
    private fun getCachedView(id: Int): View? = 
        viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_game)
        mediaPlayer = MediaPlayer.create(this, R.raw.plop_deep_on_fill)
        
        val sharedPref = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        sharedPref.getInt("color_counter", 0)
        irregularBoard = sharedPref.getBoolean("bIrregular", irregularBoard)

        val rater = AppRate.with(this)
        rater.setInstallDays(0)
        rater.setLaunchTimes(2)
        rater.setRemindInterval(3)
        // monitor records this launch before the condition check on the next line, so the launch
        // count includes the current start.
        rater.monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
        
        AppRate.with(this).setAgreeShowDialog(true)
        
        (findViewById<View>(R.id.Pri_Pol) as ImageButton).setOnClickListener {
            // This menu finishes itself here, which is why Privacy_Policy starts a new New_Game on
            // back.
            startActivity(Intent(this, Privacy_Policy::class.java))
            overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom)
            finish()
        }
        
        // Abbreviated month then two-digit day, in the device's locale.
        val dateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())
        (getCachedView(R.id.daily_date) as TextView).text = dateFormat.format(Date())
        
        (getCachedView(R.id.daily_main) as ImageView).setColorFilter(resources.getColor(R.color.colorPrimaryDark))
        
        (getCachedView(R.id.compete_main1) as ImageView).setColorFilter(resources.getColor(R.color.colorPrimaryDark))
        
        (findViewById<View>(R.id.new_game_button) as Button).setOnClickListener {
            // Unlike compete_play, this button and daily_play leave the menu on the back stack.
            startActivity(Intent(this, MainActivity::class.java))
        }
            
        (findViewById<View>(R.id.daily_play) as Button).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        
        (findViewById<View>(R.id.compete_play) as Button).setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // Only this button closes the menu, so backing out of the maze does not return here.
            finish()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }
    
    override fun onStart() {
        super.onStart()
    }
    
    override fun onStop() {
        super.onStop()
    }
    
}
