/*
 * Inflates the rule layout into a plain Dialog and wires three controls, each to its own listener
 * object that receives this dialog. closeDialog is the public way to dismiss it.
 */
package app.task.monitor;

import android.app.Dialog;
import android.content.Context;

import com.kg.utils.R;

/**
 * The offer's rule dialog: the close image and both buttons close it.
 */
public class OfferDialog extends Dialog {
   public OfferDialog(Context context) {
      super(context);
      this.setContentView(R.layout.kg_rule_vertical_dialog);
      this.findViewById(R.id.kg_rule_ivClose).setOnClickListener(new FirstClickListener(this));
      this.findViewById(R.id.kg_rule_button).setOnClickListener(new SecondClickListener(this));
      this.findViewById(R.id.kg_rule_bottom_button).setOnClickListener(new ThirdClickListener(this));
   }

   public void closeDialog() {
      this.dismiss();
   }
}
