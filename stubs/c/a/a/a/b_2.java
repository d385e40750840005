// Stand-in for a prompt dialog library (not served here): a plain dialog with a title in the colour
// of its type, a text and one button whose listener gets the dialog.
package c.a.a.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class b_2 extends Dialog {

    /** Title backgrounds by dialog type. */
    private static final int[] TYPE_COLORS = {Color.rgb(33, 150, 243), Color.rgb(103, 58, 183),
            Color.rgb(211, 47, 47), Color.rgb(56, 142, 60), Color.rgb(230, 81, 0)};

    private int type;
    private boolean animate;
    private String title;
    private String text;
    private String buttonText;
    private c_2 listener;

    public b_2(Context context) {
        super(context);
    }

    /** Sets the dialog type. */
    public void a(int type) {
        this.type = type;
    }

    /** Sets whether the dialog animates in and out. */
    public void a(boolean animate) {
        this.animate = animate;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the text. */
    public void a(String text) {
        this.text = text;
    }

    /** Sets the button's text and its listener. */
    public void a(String buttonText, c_2 listener) {
        this.buttonText = buttonText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (animate) {
            getWindow().setWindowAnimations(android.R.style.Animation_Dialog);
        }
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(20);
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(TYPE_COLORS[Math.abs(type) % TYPE_COLORS.length]);
        titleView.setPadding(pad, pad, pad, pad);
        layout.addView(titleView);

        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setPadding(pad, pad, pad, pad);
        layout.addView(textView);

        Button button = new Button(getContext());
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.a(b_2.this);
                }
            }
        });
        layout.addView(button);
        setContentView(layout);
    }

    /** The button's listener. */
    public interface c_2 {
        void a(b_2 dialog);
    }
}
