/*
 * Builds a plain dialog from a custom layout that announces a free key, sets its key picture from
 * Images, and closes it when its main view is tapped or the player touches outside it.
 */
package com.syletra.plunk.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.syletra.plunk.Utilities.Images;
import com.syletra.plunk.library.common.R;

public class FreeKeyAwardedDialog
{
    // ------------------------------------------------------------------------------------

    public static Dialog create(Context context)
    {
        Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.free_key_awarded_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.DIALOG_FREE_KEY_AWARDED_TITLE);

        // The whole win_key_dialog view acts as the close button; tapping it cancels rather than
        // dismisses, so a cancel listener added by the caller also runs.
        View win_view = dialog.findViewById(R.id.win_key_dialog);
        win_view.setOnClickListener(new OnOkayClicked(dialog));

        // The key picture is set in code from Images at creation, not by the layout.
        Bitmap key_bitmap    = Images.getBitmap(Images.Image.level_select_key);
        ImageView key_image = (ImageView)dialog.findViewById(R.id.win_key_key_image);

        key_image.setImageBitmap(key_bitmap);

        return dialog;
    }

    /**
     * Keeps the dialog it belongs to, because View.OnClickListener receives only the clicked view
     * and not the dialog.
     */
    private static class OnOkayClicked implements View.OnClickListener
    {
        private Dialog _dialog;

        public OnOkayClicked(Dialog dialog)
        {
            _dialog = dialog;
        }

        public void onClick(View view)
        {
            _dialog.cancel();
        }
    }
    // ------------------------------------------------------------------------------------
}
