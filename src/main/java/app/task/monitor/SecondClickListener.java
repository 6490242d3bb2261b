/*
 * Click listener that closes the OfferDialog it was built with, whichever view is clicked.
 */
package app.task.monitor;

import android.view.View;

class SecondClickListener implements View.OnClickListener {
   final OfferDialog dialog;

   SecondClickListener(OfferDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.closeDialog();
   }
}
