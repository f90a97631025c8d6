/*
 * Shows three dialogs, each drawn from an inflated layout over a transparent window: a
 * confirm/cancel explanation, a paged walkthrough and a text prompt for naming a clip. Each method
 * inflates its layout, shows the dialog at once with show(), then wires button listeners that
 * dismiss it and report back through the matching callback interface. State lives on the single
 * instance from getInstance: onboardingIndex tracks the walkthrough page, and dismissFromButton
 * records a confirm tap.
 */
package audio.recorder.hindsight.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import audio.recorder.hindsight.R;

public class DialogManager {
    int onboardingIndex = 0;
    private boolean dismissFromButton = false;
    /**
     * The instance is created lazily on the first getInstance call. Because it holds the page
     * index, starting a second walkthrough resets the index the first one is using.
     */
    private static DialogManager sInstance;

    public static DialogManager getInstance(){
        if(sInstance==null){
            sInstance = new DialogManager();
        }
        return sInstance;
    }

    public interface DialogManagerWordEncounterCallback{
        void tweetWordSentenceExample(String sentence);
    }
    public interface DialogManagerDialogDismissedCallback{
        void onConfirm();
    }
    public void whatIsHindsight(Context context, final DialogManagerDialogDismissedCallback callback){
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.what_is_hindsight_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.addWordDialogStyle)
                .setView(dialogView)
                .show();
        Button confirm = dialogView.findViewById(R.id.dialog_button_ok);
        Button cancel = dialogView.findViewById(R.id.cancel);

        // Replaces the window's default background with a transparent one, so only the inflated
        // layout is drawn.
        if(dialog != null && dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        // The callback runs only on confirm and may be null. Cancel just dismisses.
        confirm.setOnClickListener(v -> {

            dismissFromButton = true;
            if(dialog != null)
                dialog.dismiss();
            if(callback != null){
                callback.onConfirm();
            }
        });
        cancel.setOnClickListener(v -> {
            if(dialog != null)
                dialog.dismiss();
        });
        if(dialog != null )
            dialog.setOnDismissListener((DialogInterface dialogInterface) -> {

        });

    }
    public void howToUseApp(Context context, final DialogManagerDialogDismissedCallback callback){
        // The string array supplies one page per entry, and the text starts at entry 0.
        String[] entries = context.getResources().getStringArray(R.array.onboarding_instructions);
        // Reset here so each call starts on the first page, even if an earlier walkthrough stopped
        // midway.
        onboardingIndex = 0;
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.how_to_use_app_dialog_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.addWordDialogStyle)
                .setView(dialogView)
                .show();
        TextView info = dialogView.findViewById(R.id.dialog_info);
        Button confirm = dialogView.findViewById(R.id.dialog_button_ok);
        Button cancel = dialogView.findViewById(R.id.cancel);

        info.setText(entries[onboardingIndex]);


        if(dialog != null && dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        confirm.setOnClickListener(v -> {

            // Confirm advances one page. With three entries, the first two taps show entries 1 and
            // 2; the third makes the index 3, equal to the length, which dismisses the dialog and
            // calls onConfirm.
            ++onboardingIndex;
            if(entries != null && onboardingIndex < entries.length)
                info.setText(entries[onboardingIndex]);
            else if(entries.length==onboardingIndex){
                if(dialog != null){
                    dialog.dismiss();
                    callback.onConfirm();
                }

            }
        });
        cancel.setOnClickListener(v -> {
            if(dialog != null)
                dialog.dismiss();
            // Cancel also reports onConfirm, so the caller learns the walkthrough ended either
            // way. Here the callback is used without a null check.
            callback.onConfirm();
        });
        if(dialog != null )
            dialog.setOnDismissListener((DialogInterface dialogInterface) -> {

            });

    }

    public interface DialogManagerNameClipCallback{
        void onConfirm(String clipName);
    }
    public void nameClip(Context context, String subject, DialogManagerNameClipCallback callback ){
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.name_clip_dialog_layout, null);
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.addWordDialogStyle)
                .setView(dialogView)
                .show();
        EditText inputEditText = dialogView.findViewById(R.id.name_clip_edittext);
        // subject is shown only as a hint. If nothing is typed, the callback receives an empty
        // string, not the hint.
        inputEditText.setHint(subject);
        Button confirm = dialogView.findViewById(R.id.dialog_button_ok);
        Button cancel = dialogView.findViewById(R.id.cancel);
        if(dialog != null && dialog.getWindow() != null){
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        confirm.setOnClickListener(v -> {

            String clipName = inputEditText.getText().toString();
            // The callback gets the text before the dialog is dismissed.
            callback.onConfirm(clipName);
            dialog.dismiss();
        });
        cancel.setOnClickListener(v -> {
            if(dialog != null)
                dialog.dismiss();
        });
        if(dialog != null )
            dialog.setOnDismissListener((DialogInterface dialogInterface) -> {

            });
    }
}
