/*
 * Turns a raw font resource into a Typeface by copying its bytes into a temporary file in the app
 * cache directory, loading the font from that file, then deleting the file. Resources come from
 * the application context held by Globals, so that context must be set before construction. On a
 * read or write error the typeface stays null.
 */
package com.syletra.plunk.Utilities;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import com.syletra.plunk.library.common.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Fonts
{
    public final Typeface avaria_bold;

    public Fonts(Resources resources)
    {
        avaria_bold = getFontFromRes(R.raw.averia_bold);
    }

    private Typeface getFontFromRes(int resource)
    {
        InputStream input_stream = null;
        try
        {
            input_stream = Globals.getApplicationContext().getResources().openRawResource(resource);
        } catch (Resources.NotFoundException e)
        {
            Log.e("globals_initialization", "Could not find font in resources!");
        }
        Typeface typeface = null;
        // The name is fixed, so every call reuses and overwrites the same temporary file.
        String outPath = Globals.getApplicationContext().getCacheDir()+"/tmp.raw";
        try
        {
            // The buffer is sized from available(); the loop writes each chunk until read returns
            // zero or -1.
            byte[] buffer = new byte[input_stream.available()];

            // transfer bytes from the inputfile to the outputfile
            BufferedOutputStream output_stream = new BufferedOutputStream(new FileOutputStream(outPath));
            int bytes_read = 0;
            while ((bytes_read = input_stream.read(buffer)) > 0)
            {
                output_stream.write(buffer, 0, bytes_read);
            }
            output_stream.close();
            // The file is deleted only after the Typeface has been built from it.
            typeface = Typeface.createFromFile(outPath);

            // clean up
            File fdelete = new File(outPath);
            if (fdelete.exists()) {
                fdelete.delete();
            }
        } catch (IOException except)
        {
            Log.e("globals_initialization", "Error reading in font!");
        } finally
        {
            if (input_stream != null)
            {
                try
                {
                    input_stream.close();
                } catch (IOException except)
                {
                }
            }
        }

        return typeface;
    }
}
