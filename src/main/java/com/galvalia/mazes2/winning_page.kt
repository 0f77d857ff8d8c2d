/*
 * Celebrates a finished maze. onCreate schedules falling confetti, reads this run's time from the
 * shared "prefs" store and shows it. onStart rereads the best time and win count, lowers the best
 * when this run is faster, raises the count once, writes both back and shows them. onStop writes
 * the same values again. The home button resets Session and opens a new start menu.
 */
package com.galvalia.mazes2

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.jinatonic.confetti.ConfettiManager
import com.github.jinatonic.confetti.ConfettiSource
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.confetto.CircleConfetto

class winning_page : AppCompatActivity() {
    
    /**
     * This run's time, read from "millis" in onCreate; onStart compares it with the best, so it
     * relies on onCreate having run first.
     */
    private var elapsedMillis: Long = 0
    /**
     * 0 means no best time has been stored yet.
     */
    private var bestTimeMillis: Long = 0
    private var winCount =0
    private var winCounted = false
    /**
     * Kept at 40 when "numbers_to_delete" is absent.
     */
    private var numbersToDelete = 40
    private var irregularBoard = false
    lateinit var mediaPlayer: MediaPlayer
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Read from "show_ad" and written back with the same value in onStart and onStop.
     */
    private var showAd = true
    /**
     * Created on the main thread in construction, so the posted confetti code runs there.
     */
    private val handler = Handler()
    
    companion object {
        const val defaultMode = 0
    }
    
    private fun getCachedView(id: Int): View? = 
        viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_winning_page)
        // A screen restored after a rotation has already counted this win.
        winCounted = savedInstanceState != null
        // Confetti falling from the top edge of the screen
        handler.postDelayed({
                        // With one colour, random.nextInt(colors.size) is nextInt(1), so every
                        // confetto gets this colour.
                        var colors = intArrayOf(resources.getColor(R.color.colorPrimaryDark))
                        var confettoSize = 3
                        val generator = ConfettoGenerator { random ->
                            CircleConfetto(colors[random.nextInt(colors.size)], confettoSize.toFloat())
                        }
                        // A horizontal line at y = 0 spanning the window's width.
                        val area = ConfettiSource(0, 0, window.decorView.width, 0)
                        ConfettiManager(this, generator, area, getCachedView(R.id.winning_page1) as ConstraintLayout)
                        .apply {
                                // 40 per second for 10,000 ms emits about 400 confetti.
                                setEmissionDuration(10_000)
                                setEmissionRate(40f)
                                // Each pair is a value and a deviation: sideways drift of 0 ± 50
                                // and downward speed of 200 ± 50.
                                setVelocityX(0f, 50f)
                                setVelocityY(200f, 50f)
    
                                // 180 ± 180 starts each confetto at any angle from 0 to 360.
                                setInitialRotation(180, 180)
                                setRotationalVelocity(180f, 180f)
                                setRotationalAcceleration(360f, 180f)
                                setTargetRotationalVelocity(360f)
                                animate()
                            }
                    }, 350)
        
        (getCachedView(R.id.home_button) as ImageButton).setColorFilter(resources.getColor(R.color.colorPrimaryDark))
        
        mediaPlayer = MediaPlayer.create(this, R.raw.plop_deep_on_fill)
        
        val sharedPref = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        sharedPref.getBoolean("sound", true)
        elapsedMillis = sharedPref.getLong("millis", 0)
        
        // Example: 3,725,000 ms is 3725 s, 62 min 5 s, shown as "01:02:05"; 125,000 ms shows as
        // "02:05".
        val totalSeconds = (elapsedMillis / 1000).toInt()
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        
        if (minutes >= 60) {
            val hrs = minutes / 60
            val minu = minutes % 60
            (getCachedView(R.id.time_actual_text) as TextView).text = String.format("%02d:%02d:%02d", hrs, minu, seconds)
        } else {
            (getCachedView(R.id.time_actual_text) as TextView).text = String.format("%02d:%02d", minutes, seconds)
        }
        
        numbersToDelete = sharedPref.getInt("numbers_to_delete", numbersToDelete)
        irregularBoard = sharedPref.getBoolean("bIrregular", irregularBoard)
        showAd = sharedPref.getBoolean("show_ad", showAd)
        sharedPref.getInt("color_counter", 0)
    	
        (findViewById<View>(R.id.home_button) as ImageButton).setOnClickListener {
            // Reset before leaving so the new menu starts a fresh session.
            Session.reset()
            startActivity(Intent(this, New_Game::class.java))
            overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom)
            finish()
        }
        
    }
    
    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.release()
    }
    
    override fun onStart() {
        super.onStart()
        // Read again on every start, so a return from the background picks up the stored values.
        val sharedPref = getSharedPreferences("prefs", Context.MODE_PRIVATE)        
        bestTimeMillis = sharedPref.getLong("best_time_millis", bestTimeMillis)
        winCount = sharedPref.getInt("number_of_wins", winCount)        
        showAd = sharedPref.getBoolean("show_ad", showAd)
        
        // Example: stored best 90,000 with this run 75,000 gives 75,000; with no stored best (0)
        // this run becomes the best.
        if (bestTimeMillis > 0)
        {
            if (elapsedMillis < bestTimeMillis)
            {
                bestTimeMillis = elapsedMillis
            }
        } else
        {
            bestTimeMillis = elapsedMillis
        }
        
        // The stored count is raised by one on this screen's first start only, not again on a
        // return from the background, and written back together with the best time, so the text
        // below includes this win.
        if (!winCounted) winCount = winCount+1
        winCounted = true
                
        // apply saves asynchronously; the values in memory are used for the text below straight
        // away.
        val editor = sharedPref.edit()
        editor.putLong("best_time_millis", bestTimeMillis)
        editor.putInt("number_of_wins", winCount)
        editor.putBoolean("show_ad", showAd)
        editor.apply()
        
        // Same split as onCreate: hours appear only from 60 minutes up.
        val best_totalSeconds = (bestTimeMillis / 1000).toInt()
        val best_minutes = best_totalSeconds / 60
        val best_seconds = best_totalSeconds % 60
        
        if (best_minutes >= 60)
        {
            val best_hrs = best_minutes / 60;
            val best_minu = best_minutes % 60;
            (getCachedView(R.id.best_time_actual_text) as TextView).text = String.format("%02d:%02d:%02d", best_hrs, best_minu, best_seconds)
        } else
        {
            (getCachedView(R.id.best_time_actual_text) as TextView).text = String.format("%02d:%02d", best_minutes, best_seconds)
        }

        // Each branch pads to exactly the number of digits winCount has, so 7 shows as "7" and
        // 1234 as "1234"; from 10,000 up, %04d prints all digits.
        if ((winCount/10/10/10) == 0) {
            if ((winCount/10/10) == 0) {		
                if ((winCount/10) == 0) {
                    (getCachedView(R.id.win1_text) as TextView).text = String.format("You scored %d wins in total", winCount)
                } else {
                    (getCachedView(R.id.win1_text) as TextView).text = String.format("You scored %02d wins in total", winCount)
                }
            } else {
                (getCachedView(R.id.win1_text) as TextView).text = String.format("You scored %03d wins in total", winCount)
            }
        } else {
            (getCachedView(R.id.win1_text) as TextView).text = String.format("You scored %04d wins in total", winCount)
        }
    }
    
    /**
     * Writes the same three values each time the screen leaves the foreground, keeping the stored
     * best time and count in step with this screen.
     */
    override fun onStop() {
        super.onStop()
        val sharedPref = getSharedPreferences("prefs", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putLong("best_time_millis", bestTimeMillis)
        editor.putInt("number_of_wins", winCount)
        editor.putBoolean("show_ad", showAd)
        editor.apply()
    }
    
}
