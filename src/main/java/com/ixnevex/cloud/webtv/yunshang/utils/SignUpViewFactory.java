/*
 * Builds the rows of a sign-up form, and of a read-only result list, by inflating one layout per
 * field type and filling in its title, required marker, hint or options. Interactive rows carry
 * the field's position as a view tag. When the user picks an image, option, checkbox or popup
 * item, the listener reads that tag back and passes it with the chosen value to a callback
 * supplied by the caller, so the caller holds the form state. A description is shown only when
 * fitsInOneLine finds it fits beside its title. Date rows write the picked value straight into
 * their own text view using the shared dateFormat.
 */
package com.ixnevex.cloud.webtv.yunshang.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chenenyu.router.Router;
import com.library.PopupView;
import com.luck.picture.lib.f.h;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.ActionCallback;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.CompletionCallback;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.InputValidator;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.inter.StatusCallback;
import com.ixnevex.cloud.webtv.yunshang.activity.temp.signup.SignUpActActivity;
import com.ixnevex.cloud.webtv.yunshang.entity.ActivityViewOptionBean;
import com.ixnevex.cloud.webtv.yunshang.entity.PlayerViewResultBean;
import com.ixnevex.cloud.webtv.yunshang.view.FlowRadioGroup;
import com.ixnevex.cloud.webtv.yunshang.view.imagebrowser.ImageBrowser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignUpViewFactory {

    /**
     * Builds one read-only result row and returns null when getIsShow() is 3, so callers must skip
     * a null view. The type string picks the content: input and textarea put the text after the
     * label, image and video load resultText as a picture, and any other type keeps the inflated
     * layout unchanged.
     */
    public static View createPlayerResultView(final Activity activity, PlayerViewResultBean result, ViewGroup parent) {

        if (result.getIsShow() == 3) return null;
        final String resultText = result.getResultText();
        View view = activity.getLayoutInflater().inflate(R.layout.player_results_text_view, parent, false);
        TextView viewTitle = (TextView) view.findViewById(R.id.player_view_title);
        if (result.getType().equals("input") || result.getType().equals("textarea")) {
            viewTitle.setText(result.getViewText() + ":" + "  " + resultText);
        } else if (result.getType().equals("image")) {
            ImageView img = (ImageView) view.findViewById(R.id.player_view_image);
            viewTitle.setText(result.getViewText() + ":" + "  ");
            img.setVisibility(View.VISIBLE);
            // If the load fails, the placeholder drawable is shown instead.
            Glide.with(activity)
                    .load(resultText)
                    .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The browser takes a list, so the single image URL is wrapped in a
                    // one-element list.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(resultText);
                    ImageBrowser.show(activity, v, 1, list);
                }
            });
        } else if (result.getType().equals("video")) {
            viewTitle.setText(result.getViewText() + ":" + "  ");

            view.findViewById(R.id.videoLayout).setVisibility(View.VISIBLE);
            RoundedImageView videoImg = (RoundedImageView) view.findViewById(R.id.player_video);
            // resultText serves both as the thumbnail source here and as the video URL on click,
            // and the cover extra is sent as an empty string.
            Glide.with(activity)
                    .load(resultText)
                    .apply(new RequestOptions().error(R.drawable.icon_live_no_img))
                    .into(videoImg);

            view.findViewById(R.id.player_video_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.build("video_empty_control")
                            .with("IntentKey_VideoUrl", resultText)
                            .with("IntentKey_VideoCover", "")
                            .go(activity);
                }
            });
        }
        return view;
    }


    /**
     * No listener is attached, so the entered text lives only in the EditText.
     */
    public static View createTextInputView(final Activity activity, ViewGroup parent, String viewTitle, String hint, int isRequired, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_input_view, parent, false);
        TextView title = (TextView) view.findViewById(R.id.sign_act_text);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        EditText edit = (EditText) view.findViewById(R.id.sign_act_edit);
        if (isRequired == 1) required.setVisibility(View.VISIBLE);
        title.setText(viewTitle);
        edit.setHint(hint);
        return view;
    }


    /**
     * The grid shows the caller's adapter in three columns, so that adapter holds the picked
     * images. isRequired is unboxed for the comparison and must not be null.
     */
    public static View createImageWorksView(final Activity activity, LinearLayout parent, String viewTitle, String s, Integer isRequired, SignUpActActivity.RecyclerViewAdatper mAdapter, int i) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_imgwork_view, parent, false);
        TextView title = (TextView) view.findViewById(R.id.picture_works_text);
        title.setText(viewTitle);
        TextView describe = (TextView) view.findViewById(R.id.description);
        if (fitsInOneLine(title, describe, viewTitle, s, h.a(activity))) {
            describe.setText(s);
        } else describe.setVisibility(View.GONE);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        if (isRequired == 1) required.setVisibility(View.VISIBLE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.sign_act_works_image);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setAdapter(mAdapter);
        return view;
    }


    /**
     * Shared by every date row; a picked date becomes a four-digit year, a two-digit month and a
     * two-digit day joined by dashes.
     */
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public static View createTimeView(final Activity activity, ViewGroup parent, String hint, int isRequired, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_time_view, parent, false);
        TextView title = (TextView) view.findViewById(R.id.sign_act_text);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        final TextView pickerDate = (TextView) view.findViewById(R.id.text_time);
        title.setText(hint);
        if (isRequired == 1) required.setVisibility(View.VISIBLE);

        // The keyboard is hidden first so it does not stay open over the picker when a text field
        // had focus.
        pickerDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(pickerDate.getWindowToken(), 0);
                showDatePicker(activity, pickerDate);
            }
        });

        return view;
    }

    /**
     * The chosen date is written into the TextView that was clicked, so each date row keeps its
     * own value and no callback is told.
     */
    private static void showDatePicker(Context context, final TextView dateView) {
        new com.bigkoo.pickerview.b.b(context, new com.bigkoo.pickerview.d.g() {
            @Override
            public void a(Date date, View v) {//选中事件回调
                String s = dateFormat.format(date);
                dateView.setText(s);
            }
        }).a().d();
    }

    /**
     * Compares the sum of the two measured text widths with screenW using a strict less-than. For
     * example, widths 120 and 200 fit within 360, but a sum equal to the limit does not. Padding
     * and the gap between the two views are not counted.
     */
    private static boolean fitsInOneLine(TextView title, TextView describe, String viewTitle, String s, int screenW) {
        TextPaint titlePaint = title.getPaint();
        TextPaint descPaint = describe.getPaint();
        float textLength1 = titlePaint.measureText(viewTitle);
        float textLength2 = descPaint.measureText(s);
        if ((textLength1 + textLength2) < screenW) { // 一行之内放得下
            return true;
        } else {
            return false;
        }
    }

    /**
     * The position is stored under R.id.image_tag on both the add and the delete image and is read
     * back at click time. The callback therefore receives whatever tag the view holds at that
     * moment.
     */
    public static View createImageView(final Activity activity, ViewGroup parent, String title, String descp, int isRequired, int position, final ActionCallback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_image_view, parent, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.sign_act_image_text);
        TextView tvRequired = (TextView) view.findViewById(R.id.is_required);
        TextView description = (TextView) view.findViewById(R.id.sign_act_image_describe);
        ImageView createImg = (ImageView) view.findViewById(R.id.act_sign_image);
        ImageView delImg = (ImageView) view.findViewById(R.id.act_sign_del);
        createImg.setTag(R.id.image_tag,position);
        delImg.setTag(R.id.image_tag,position);
        createImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is turned into an int through its string form; a tag of 2 leads to
                // onAction(2).
                int p = Integer.parseInt(view.getTag(R.id.image_tag).toString());
                callback.onAction(p);
            }
        });
        delImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p = Integer.parseInt(v.getTag(R.id.image_tag).toString());
                callback.onRemove(p);
            }
        });
        if (isRequired == 1) tvRequired.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        // When the title plus the description would overflow, the description is hidden rather
        // than wrapped.
        if (fitsInOneLine(tvTitle, description, title, descp, h.a(activity))) {
            description.setText(descp);
        } else {
            description.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Same shape as the single-line input row, but it uses the multi-line layout and its ids.
     */
    public static View createMultiInputView(Activity activity, ViewGroup parent, String viewTitle, String hint, int isRequired, int position) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_multi_input_view, parent, false);
        TextView title = (TextView) view.findViewById(R.id.sign_act_multi);
        EditText edit = (EditText) view.findViewById(R.id.sign_act_multi_edit);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        if (isRequired == 1) required.setVisibility(View.VISIBLE);
        title.setText(viewTitle);
        edit.setHint(hint);
        return view;
    }

    public static View createRadioView(Activity activity, ViewGroup parent, String viewTitle, List<ActivityViewOptionBean> actlist, int isRequired, int position, String  descp, final CompletionCallback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_radio_view, parent, false);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.sign_radio_group);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        TextView describe = (TextView) view.findViewById(R.id.sign_radio_describe);
        TextView title = (TextView) view.findViewById(R.id.sign_radio_text);
        title.setText(viewTitle);
        if (fitsInOneLine(title, describe, viewTitle, descp, h.a(activity))) {
            describe.setText(descp);
        } else describe.setVisibility(View.GONE);

        // Each option becomes a RadioButton tagged with the field position, not the option index,
        // so the callback tells options apart only by their text.
        for (int i = 0; i < actlist.size(); i++) {
            ActivityViewOptionBean option = actlist.get(i);
            RadioButton newButton = new RadioButton(activity);
            newButton.setText(option.getOptionName());
            newButton.setButtonDrawable(ContextCompat.getDrawable(activity,R.drawable.sigin_radio_button));
            newButton.setPadding(5, 8, 0, 8);
            newButton.setTag(position);
            // RadioGroup unchecks the previous button when another is chosen, so onComplete also
            // fires for that button with false, and callers get both events.
            newButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int p = Integer.parseInt(compoundButton.getTag().toString());
                    callback.onComplete(p, compoundButton.getText().toString(), b);
                }
            });
            radioGroup.addView(newButton);
        }
        if (isRequired == 1) required.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * Options become CheckBoxes inside a FlowRadioGroup, and every check change is passed through
     * the validator.
     */
    public static View createCheckboxView(Activity activity, ViewGroup parent, String viewTitle, List<ActivityViewOptionBean> actlist, int isRequired, int position, String viewDescp, final InputValidator validator) {
        View view = activity.getLayoutInflater().inflate(R.layout.item_act_checkbox_view, parent, false);
        TextView title = (TextView) view.findViewById(R.id.sign_check_text);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        TextView describe = (TextView) view.findViewById(R.id.sign_check_describe);
        FlowRadioGroup checkBox = (FlowRadioGroup) view.findViewById(R.id.check_boxs);
        title.setText(viewTitle);
        if (fitsInOneLine(title, describe, viewTitle, viewDescp, h.a(activity))) {
            describe.setText(viewDescp);
        } else describe.setVisibility(View.GONE);
        for (int i = 0; i < actlist.size(); i++) {
            ActivityViewOptionBean option = actlist.get(i);
            CheckBox newBox = new CheckBox(activity);
            newBox.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            newBox.setText(option.getOptionName());
            newBox.setTag(position);
            newBox.setPadding(5, 0, 0, 0);
            newBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int p = Integer.parseInt(compoundButton.getTag().toString());
                    boolean validated = validator.validate(p, compoundButton.getText().toString(), b);
                    // A rejected check is undone by setChecked(false), which fires this listener
                    // again with b false, so validate is also called for the unchecking.
                    if (!validated) {
                        compoundButton.setChecked(false);
                    }
                }
            });
            checkBox.addView(newBox);
        }
        if (isRequired == 1) required.setVisibility(View.VISIBLE);
        return view;
    }


    /**
     * Fills the popup with the option names and reports each selection with the tagged field
     * position and the chosen item text.
     */
    public static View createPopupView(final Activity activity, ViewGroup parent, String title, List<ActivityViewOptionBean> actlist, Integer isRequired, final int position, final StatusCallback callback) {


        View view = activity.getLayoutInflater().inflate(R.layout.item_act_popup_view, parent, false);
        TextView required = (TextView) view.findViewById(R.id.is_required);
        if (isRequired == 1) required.setVisibility(View.VISIBLE);
        TextView viewTitle = (TextView) view.findViewById(R.id.sign_text);
        viewTitle.setText(title);
        final PopupView popupView = (PopupView) view.findViewById(R.id.popup);
        popupView.setTag(position);
        List<String> items = new ArrayList<>();
        for( int i=0;i<actlist.size();i++){
            items.add(actlist.get(i).getOptionName());
        }
        popupView.setItemsFromList(items);

        popupView.setOnItemClickListener(new com.library.d() {
            @Override
            public void a(int position, int index, String item) {
                // The listener's own position parameter hides the method argument, so the field
                // position is taken from the tag set above.
                int p = (int)popupView.getTag();
                callback.onResult(p, item);
            }
        });

        // The first option is reported at once as the default value, so actlist must hold at least
        // one entry or this call throws.
        callback.onResult(position, actlist.get(0).getOptionName());

        return view;

    }
}
