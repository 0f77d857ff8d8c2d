/*
 * Shows the privacy policy text, read as UTF-8 from a raw resource, and on back resets Session and
 * returns to a new start menu.
 */
package com.galvalia.mazes2

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

class Privacy_Policy : AppCompatActivity() {
    
    /**
     * New_Game finished itself when opening this screen, so back must start it again; finish
     * removes this screen from the stack.
     */
    override fun onBackPressed() {
        Session.reset()
        startActivity(Intent(this, New_Game::class.java))
        overridePendingTransition(R.anim.slide_out_bottom, R.anim.slide_in_bottom)
        finish()
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        
        val mytext = findViewById<View>(R.id.mylargeText) as TextView
        try {
            // use closes the stream even if reading throws, and any exception shows the error line
            // instead of the text.
            resources.openRawResource(R.raw.privacy_policy).use { `is` ->
                val txt = ByteArray(`is`.available())
                `is`.read(txt)
                mytext.text = String(txt, Charsets.UTF_8)
            }
        } catch (ex: Exception) {
            mytext.text = "Error: can't show terms."
        }
    }
}
