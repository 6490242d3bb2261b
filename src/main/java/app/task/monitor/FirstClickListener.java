/*
 * Click listener that closes the OfferDialog it was built with, whichever view is clicked.
 */
package app.task.monitor;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
   final OfferDialog dialog;

   FirstClickListener(OfferDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.closeDialog();
   }
}
