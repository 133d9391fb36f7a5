/*
 * Implements a dialog button callback that cancels the dialog, used for the "No" answer of the
 * cast-app prompt.
 */
package ma.live.ugeentv.player;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
