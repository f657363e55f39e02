/*
 * A scrollable editor whose content is a vertical LinearLayout of items: EditText text fields,
 * RelativeLayout image items and BookSpanView book cards. The constructor reads styling
 * attributes, gives the container an animated LayoutTransition, builds one key, click and focus
 * listener that all items share, and adds the first text field, which starts as the focused one.
 * insertBookSpan splits the focused field at the cursor and places a book card between text
 * fields. Backspace at the start of a field, or a delete button, removes the item before it, and
 * mergeAdjacentTexts joins the two fields left around the gap. getEditItems reads the children
 * back in order as text, image path or book span.
 */
package com.android.zhuishushenqi.module.rich.view;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.zhuishushenqi.module.bookhelp.activity.ZssqBookHelpAddAnswerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sollalix.zhuishushenqi.model.rich.ZssqBookSpan;
import com.sollalix.zhuishushenqi.util.ToastUtil;
import com.zhuishushenqi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({"NewApi", "InflateParams"})
@NBSInstrumented
public class ZssqRichTextEditor extends ScrollView {
  // Treated as a regular expression; every match in text added by insertTextAt is colored. A null
  // or empty value turns highlighting off.
  private String keywords;
  
  private Context context;
  
  private LayoutInflater inflater;
  
  private BookDeletedListener bookDeletedListener;
  
  private LayoutTransition layoutTransition;
  
  private EditFocusChangeListener editFocusListener;
  
  private View.OnKeyListener keyListener;
  
  private View.OnClickListener clickListener;
  
  private View.OnFocusChangeListener focusChangeListener;
  
  private RtImageClickListener imageClickListener;
  
  private LinearLayout container;
  
  private EditText titleEditText;
  
  // Target of insertBookSpan. It changes when a field gains focus, when insertTextAt adds a field
  // and when backspace merges two fields.
  private EditText focusedEditText;
  
  // Incremented for each created text field or book card, so every item gets a distinct Integer
  // tag starting at 1.
  private int tagCounter = 1;
  
  // Set to the removed item's index just before removal and read by mergeAdjacentTexts. After the
  // removal, the children at cursorIndex - 1 and cursorIndex are the removed item's former
  // neighbours.
  private int cursorIndex = 0;
  
  private int imagePadding = (int) ToastUtil.dpToPx(10.0F);
  
  private String textHint = "请输入内容";
  
  // Read as a plain int from attributes and applied in createEditText as sp.
  private int textSize = 13;
  
  private int textColor = Color.BLACK;
  
  private int lineSpacing = (int) ToastUtil.dpToPx(3.0F);
  
  private float lineSpacingMult = 1.1F;
  
  private ArrayList<String> textList;
  
  // Every span passed to addBookSpan is added here. A span leaves the list when its card is
  // deleted.
  private ArrayList<ZssqBookSpan> bookSpanList;
  
  public ZssqRichTextEditor(Context paramContext) {
    this(paramContext, (AttributeSet)null);
  }
  
  public ZssqRichTextEditor(Context paramContext, AttributeSet attrs) {
    this(paramContext, attrs, 0);
  }
  
  public ZssqRichTextEditor(Context paramContext, AttributeSet attrs, int defStyleAttr) {
    super(paramContext, attrs, defStyleAttr);
    this.context = paramContext;
    TypedArray typedArray = paramContext.obtainStyledAttributes(attrs, R.styleable.ZssqRichTextEditor);
    this.imagePadding = typedArray.getInteger(R.styleable.ZssqRichTextEditor_rt_image_padding, this.imagePadding);
    this.textSize = typedArray.getInt(R.styleable.ZssqRichTextEditor_rt_text_size, this.textSize);
    // getDimensionPixelSize converts the attribute's dimension to whole pixels. The code defaults
    // are already in pixels through dpToPx.
    this.lineSpacing = typedArray.getDimensionPixelSize(R.styleable.ZssqRichTextEditor_rt_line_spacing_add, this.lineSpacing);
    this.textColor = typedArray.getColor(R.styleable.ZssqRichTextEditor_rt_text_color, this.textColor);
    this.textHint = typedArray.getString(R.styleable.ZssqRichTextEditor_rt_text_hint);
    this.lineSpacingMult = typedArray.getFloat(R.styleable.ZssqRichTextEditor_rt_line_spacing_mult, this.lineSpacingMult);
    typedArray.recycle();
    this.textList = new ArrayList<>();
    this.bookSpanList = new ArrayList<>();
    this.inflater = LayoutInflater.from(paramContext);
    this.container = new LinearLayout(paramContext);
    this.container.setOrientation(LinearLayout.VERTICAL);
    this.layoutTransition = new LayoutTransition();
    this.container.setLayoutTransition(this.layoutTransition);
    // Each add or remove on the container animates over 300 ms unless the transition is detached.
    // Insertions and merges detach it so those changes happen at once.
    this.layoutTransition.addTransitionListener(new EditorTransitionListener(this));
    this.layoutTransition.setDuration(300L);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // These paddings are raw pixels, not dp.
    this.container.setPadding(25, 10, 25, 10);
    addView((View)this.container, (ViewGroup.LayoutParams)layoutParams);
    // Shared by every field made in createEditText. It reacts only to the key-down of DEL, so one
    // press is handled once and the release is ignored.
    this.keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
          // Returning false still lets the EditText apply its own deletion.
          if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
            EditText editText = (EditText)v;
            ZssqRichTextEditor.this.handleBackspace(editText);
          } 
          return false;
        }
      };
    // Shared by every book card through setData. The DataImageView test comes first, and because
    // the cases are chained with else-if, a DataImageView is reported to imageClickListener and
    // never reaches the delete branches.
    this.clickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view, this);
          if (view instanceof DataImageView) {
            DataImageView dataImageView = (DataImageView)view;
            if (ZssqRichTextEditor.this.imageClickListener != null)
              ZssqRichTextEditor.this.imageClickListener.onImageClick(dataImageView, dataImageView.getAbsolutePath()); 
          } else if (view instanceof ImageView) {
            // Delete button of an image item or of a book item
            ViewParent viewParent = view.getParent();
            // An ImageView whose parent is a RelativeLayout is an image item's delete button.
            // Otherwise the grandparent is checked for a book card.
            if (viewParent instanceof RelativeLayout) {
              RelativeLayout relativeLayout = (RelativeLayout)viewParent;
              ZssqRichTextEditor.this.removeImageView(relativeLayout);
              // The early return still calls both tracking methods, so every enter call is matched
              // by an exit call.
              SensorsDataAutoTrackHelper.trackViewOnClick(view);
              NBSActionInstrumentation.onClickEventExit();
              return;
            } 
            ViewParent grandParent = viewParent.getParent();
            if (grandParent instanceof BookSpanView) {
              BookSpanView bookSpanView = (BookSpanView)grandParent;
              ZssqRichTextEditor.this.removeBookSpanView(bookSpanView);
            } 
          } 
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      };
    // Records the field that gains focus so later insertions land there. The listener is cast to
    // ZssqBookHelpAddAnswerActivity, so any other implementation throws ClassCastException.
    this.focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
          if (hasFocus)
            ZssqRichTextEditor.this.focusedEditText = (EditText)v; 
          if (ZssqRichTextEditor.this.editFocusListener != null)
            ((ZssqBookHelpAddAnswerActivity)ZssqRichTextEditor.this.editFocusListener).setKeyboardVisible(hasFocus); 
        }
      };
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // Converts 3 dp to pixels, rounding to nearest. At density 1.5, 4.5 + 0.5 = 5 px.
    int i = (int)(paramContext.getResources().getDisplayMetrics().density * 3.0F + 0.5F);
    this.titleEditText = createEditText(this.textHint, i);
    // After the first edit the hint is cleared for good, so it does not come back if the field is
    // emptied again.
    this.titleEditText.addTextChangedListener(new TextWatcher() {
          @Override
          public void afterTextChanged(Editable s) {
            CharSequence hint = ZssqRichTextEditor.this.titleEditText.getHint();
            if (hint != null && !TextUtils.isEmpty(hint.toString().trim())) {
              ZssqRichTextEditor.this.titleEditText.setHint("");
            } 
          }
          
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
          
          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    this.container.addView((View)this.titleEditText, (ViewGroup.LayoutParams)layoutParams1);
    this.focusedEditText = this.titleEditText;
  }
  
  // Backspace at the start of a text field removes or merges the item before it
  private void handleBackspace(EditText currentEditText) {
    // Acts only when the cursor is at position 0. For the first child, getChildAt(-1) returns null
    // and nothing happens. An image item or book card before the field is deleted. A text field
    // before it absorbs this field's text: "ab" followed by "cd" becomes "abcd" with the cursor at
    // 2.
    try {
      int i = currentEditText.getSelectionStart();
      if (i == 0) {
        i = this.container.indexOfChild(currentEditText);
        View view = this.container.getChildAt(i - 1);
        if (view != null) {
          if (view instanceof RelativeLayout) {
            removeImageView(view);
          } else if (view instanceof EditText) {
            String removedText = currentEditText.getText().toString();
            EditText editText = (EditText)view;
            String previousText = editText.getText().toString();
            // The transition is detached only while this field is removed, so that removal is not
            // animated.
            this.container.setLayoutTransition((LayoutTransition)null);
            this.container.removeView((View)currentEditText);
            this.container.setLayoutTransition(this.layoutTransition);
            editText.setText((String.valueOf(previousText) + removedText));
            editText.requestFocus();
            editText.setSelection(previousText.length(), previousText.length());
            this.focusedEditText = editText;
          } else if (view instanceof BookSpanView) {
            removeBookSpanView((BookSpanView)view);
          } 
        } else {
          return;
        } 
      } else {
        return;
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  // Joins the text fields on both sides of a removed item
  final void mergeAdjacentTexts() {
    // Joins the two neighbours only when both are text fields. A non-empty lower text is appended
    // after a newline: "foo" and "bar" become "foo\nbar" with the cursor at 3. An empty lower
    // field is simply dropped.
    try {
      View upperView = this.container.getChildAt(this.cursorIndex - 1);
      View lowerView = this.container.getChildAt(this.cursorIndex);
      if (upperView instanceof EditText && lowerView instanceof EditText) {
        EditText upperEdit = (EditText)upperView;
        EditText lowerEdit = (EditText)lowerView;
        String upperText = upperEdit.getText().toString();
        String lowerText = lowerEdit.getText().toString();
        String merged = upperText;
        if (lowerText.length() > 0)
          merged = String.valueOf(upperText) + "\n" + lowerText; 
        this.container.setLayoutTransition((LayoutTransition)null);
        this.container.removeView((View)lowerEdit);
        upperEdit.setText(merged);
        upperEdit.requestFocus();
        upperEdit.setSelection(upperText.length(), upperText.length());
        this.container.setLayoutTransition(this.layoutTransition);
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  private void removeBookSpanView(BookSpanView bookSpanView) {
    try {
      // While an animation runs the request is ignored, so a repeated delete during the 300 ms
      // transition does nothing.
      if (!this.layoutTransition.isRunning()) {
        this.cursorIndex = this.container.indexOfChild((View)bookSpanView);
        // getEditItems lists the children in container order, so the card's child index selects
        // its item. An index of -1 makes get throw, and the catch below absorbs it.
        EditItem editItem = getEditItems().get(this.cursorIndex);
        if (editItem != null && editItem.bookSpan != null) {
          this.bookSpanList.remove(editItem.bookSpan);
          if (this.bookDeletedListener != null) {
            String bookId = editItem.bookSpan.getBookId();
            ((ZssqBookHelpAddAnswerActivity)this.bookDeletedListener).removeBookId(bookId);
          } 
        } 
        this.container.removeView((View)bookSpanView);
        mergeAdjacentTexts();
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  private void removeImageView(View imageItem) {
    try {
      if (!this.layoutTransition.isRunning()) {
        // Image removal follows the same order as book removal: record the index, update the path
        // list, remove the view, then merge the neighbours.
        this.cursorIndex = this.container.indexOfChild(imageItem);
        EditItem editItem = getEditItems().get(this.cursorIndex);
        if (editItem != null && editItem.imagePath != null)
          this.textList.remove(editItem.imagePath); 
        this.container.removeView(imageItem);
        mergeAdjacentTexts();
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
  }
  
  public void addBookSpan(int index, ZssqBookSpan span) {
    // A null span is ignored. This insertion keeps the transition attached, so the new card
    // animates in.
    if (span == null)
      return; 
    try {
      this.bookSpanList.add(span);
      BookSpanView bookSpanView = new BookSpanView(this.context);
      bookSpanView.setTag(Integer.valueOf(this.tagCounter++));
      bookSpanView.setData(span, this.clickListener);
      this.container.addView((View)bookSpanView, index);
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
  
  public void clearEditor() {
    // Removes every item, including the first text field. The span and path lists keep their
    // entries.
    this.container.removeAllViews();
  }
  
  public EditText createEditText(String hint, int verticalPadding) {
    // Every field gets the shared key and focus listeners, a fresh tag, and the current style
    // fields. Style setters called later therefore affect only fields created afterwards.
    EditText editText = (EditText)this.inflater.inflate(R.layout.rich_edittext, (ViewGroup)null);
    editText.setGravity(Gravity.TOP | Gravity.START);
    editText.setOnKeyListener(this.keyListener);
    editText.setTag(Integer.valueOf(this.tagCounter++));
    // Only top and bottom padding is set, in raw pixels.
    editText.setPadding(0, verticalPadding, 0, verticalPadding);
    editText.setHint(hint);
    editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
    editText.setTextColor(this.textColor);
    editText.setLineSpacing(this.lineSpacing, this.lineSpacingMult);
    editText.setOnFocusChangeListener(this.focusChangeListener);
    return editText;
  }
  
  public int countEditorChildren() {
    return this.container.getChildCount();
  }
  
  public List<EditItem> getEditItems() {
    // Returns one item per container child, in order, with the field for its type set. A child of
    // any other type yields an item with all fields null. An image item must hold a DataImageView
    // with id edit_imageView. If an exception occurs, the items gathered so far are returned.
    ArrayList<EditItem> arrayList = new ArrayList<>();
    try {
      int j = this.container.getChildCount();
      for (int i = 0; i < j; i++) {
        View view = this.container.getChildAt(i);
        EditItem editItem = new EditItem();
        if (view instanceof EditText) {
          editItem.text = ((EditText)view).getText().toString();
        } else if (view instanceof RelativeLayout) {
          DataImageView dataImageView = (DataImageView)view.findViewById(R.id.edit_imageView);
          editItem.imagePath = dataImageView.getAbsolutePath();
        } else if (view instanceof BookSpanView) {
          editItem.bookSpan = ((BookSpanView)view).bookSpan;
        } 
        arrayList.add(editItem);
      } 
      return arrayList;
    } catch (Exception exception) {
      exception.printStackTrace();
      return arrayList;
    } 
  }
  
  public void insertBookSpan(ZssqBookSpan span) {
    if (span == null)
      return; 
    try {
      // The text is split at the cursor and each part is trimmed. With i as the focused field's
      // index, the layouts become: empty field gives focused, card, new field; nothing before the
      // cursor gives card, new field, focused; nothing after gives focused, card, new field;
      // otherwise "hello world" at 5 gives "hello", card, empty field, "world".
      String fullText = this.focusedEditText.getText().toString();
      int k = this.focusedEditText.getSelectionStart();
      String beforeCursor = fullText.substring(0, k).trim();
      String afterCursor = fullText.substring(k).trim();
      int i = this.container.indexOfChild((View)this.focusedEditText);
      int j = i + 1;
      // Each branch ends with focusedEditText set to the empty field made by insertTextAt. The
      // card is always added at the index given before or after that insertion so that it lands in
      // the order above.
      if (fullText.length() == 0) {
        if (this.titleEditText != null && TextUtils.isEmpty(this.titleEditText.getText().toString()))
          this.titleEditText.setText(""); 
        insertTextAt(j, "");
        addBookSpan(j, span);
      } else if (beforeCursor.length() == 0) {
        addBookSpan(i, span);
        insertTextAt(j, "");
      } else if (afterCursor.length() == 0) {
        insertTextAt(j, "");
        addBookSpan(j, span);
      } else {
        this.focusedEditText.setText(beforeCursor);
        insertTextAt(j, afterCursor);
        // Inserting the empty field at j pushes the after-cursor field to j + 1, and the card at j
        // then sits directly after "hello".
        insertTextAt(j, "");
        addBookSpan(j, span);
      } 
      // Hides the soft keyboard once the card is placed. The string is the value of
      // Context.INPUT_METHOD_SERVICE.
      InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService("input_method");
      if (inputMethodManager != null) {
        EditText editText = this.focusedEditText;
        if (editText != null)
          inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); 
      } 
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
  
  public void insertTextAt(int index, CharSequence text) {
    try {
      // Inserted fields get a 3-pixel vertical padding instead of the density-scaled padding the
      // first field gets.
      EditText editText = createEditText("插入文字", 3);
      if (!TextUtils.isEmpty(this.keywords)) {
        // Highlight the keyword matches in the inserted text
        String plainText = text.toString();
        String regex = this.keywords;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(plainText);
        try {
          // The pattern is compiled on every call. An invalid pattern is caught here, and the text
          // is still inserted without color.
          Pattern pattern = Pattern.compile(regex);
          Matcher matcher = pattern.matcher(plainText);
          while (matcher.find())
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#EE5C42")), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
        editText.setText((CharSequence)spannableStringBuilder);
      } else if (!TextUtils.isEmpty(text)) {
        editText.setText(text);
      } 
      editText.setOnFocusChangeListener(this.focusChangeListener);
      // The transition is detached while adding, so the new field appears at once.
      this.container.setLayoutTransition((LayoutTransition)null);
      this.container.addView((View)editText, index);
      this.container.setLayoutTransition(this.layoutTransition);
      this.focusedEditText = editText;
      this.focusedEditText.requestFocus();
      // The cursor is placed at the end of the inserted text. text must be non-null because its
      // length is read here.
      this.focusedEditText.setSelection(text.length(), text.length());
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
      return;
    } 
  }
  
  public void setKeywords(String words) {
    this.keywords = words;
  }
  
  public void setOnBookDeletedListener(BookDeletedListener listener) {
    this.bookDeletedListener = listener;
  }
  
  public void setOnEditFocusChangeListener(EditFocusChangeListener listener) {
    this.editFocusListener = listener;
  }
  
  public void setOnRtImageClickListener(RtImageClickListener listener) {
    this.imageClickListener = listener;
  }
  
  public void setOnRtImageDeleteListener(RtImageDeleteListener listener) {}
  
  public void setRtImagePadding(int padding) {
    this.imagePadding = padding;
  }
  
  // Like the other style setters, this sets a field that createEditText reads, so only fields
  // created after the call use it.
  public void setRtTextColor(int color) {
    this.textColor = color;
  }
  
  public void setRtTextInitHint(String hint) {
    this.textHint = hint;
  }
  
  public void setRtTextLineSpace(int spacing) {
    this.lineSpacing = spacing;
  }
  
  public void setRtTextSize(int size) {
    this.textSize = size;
  }
  
  // Holds one container child. For text fields, image items and book cards, exactly one field is
  // set, matching the child's type.
  public class EditItem {
    public String text;
    
    public String imagePath;
    
    public ZssqBookSpan bookSpan;
  }
  
  public static interface RtImageDeleteListener {}
  
  // Implementations of this and of EditFocusChangeListener are cast to
  // ZssqBookHelpAddAnswerActivity before use.
  public static interface BookDeletedListener {}
  
  public static interface EditFocusChangeListener {}
  
  public static interface RtImageClickListener {
    /**
     * Receives the clicked DataImageView and its absolute path.
     */
    void onImageClick(View imageView, String path);
  }
}
