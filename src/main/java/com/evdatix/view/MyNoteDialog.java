/*
 * A themed, untitled dialog for editing a note and picking one of two show/unshow radio options.
 * It acts on nothing itself: every button click and radio change is passed to the caller's
 * MyNoteDialogListener. The constructor stores the starting note and show flag, and initView
 * applies them during onCreate. A text watcher keeps a flag that ends up true only when the edited
 * text differs from that starting note. The caller can read that flag with getIsNoteChange and
 * read the text with getNote, for example when its listener sees the save click.
 */
package com.evdatix.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.evdatix.zhulubazipaipan.R;

public class MyNoteDialog extends Dialog implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
 private MyNoteDialogListener listener;
 private boolean isnew;
 private Button note_save_bt;
 private ImageButton note_close_bt;
 private EditText note_edit_view;
 private RadioGroup note_show_group;
 private RadioButton note_show_bt;
 private RadioButton note_unshow_bt;
 private String note;
 private boolean isShow;
 /**
  * beforeTextChanged and onTextChanged set the flag, but afterTextChanged runs last on every edit
  * and overwrites it, so only its comparison decides the result.
  */
 private TextWatcher watcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			isnew = true;
		
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			isnew = false;
		
			}
		
		@Override
		public void afterTextChanged(Editable s) {
		    Log.i("NoteDialog", "输入的信息："+"s" +s.toString());
		    //如果和原来的内容相等则认为没有修改
			if (note.equals(s.toString())) {
				isnew = false;
			}else {
				isnew = true;
			}
			
		}
	};
	public MyNoteDialog(Context context, int theme,MyNoteDialogListener listener,String note, boolean isShow) {
		super(context, theme);
		this.listener = listener;
		this.note = note;
		this.isShow = isShow;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_note_view);
		// An empty BitmapDrawable replaces the default window background, so only the inflated
		// layout is drawn.
		getWindow().setBackgroundDrawable(new BitmapDrawable());
		// Touches outside do not cancel the dialog; closing relies on the caller's handling of
		// note_close_bt.
		setCanceledOnTouchOutside(false);
		initView();
		// An analytics event is logged each time the dialog is created.
		MobclickAgent.onEvent(getContext(), "dsbj");
	}
	public interface MyNoteDialogListener{
		void onClick(View v);
		void onCheckedChanged(RadioGroup rg, int id);
	}
	public void initView() {
		note_show_bt = (RadioButton)findViewById(R.id.note_show_bt);
		note_unshow_bt = (RadioButton)findViewById(R.id.note_unshow_bt);
		note_close_bt = (ImageButton)findViewById(R.id.note_close_bt);
		note_edit_view = (EditText)findViewById(R.id.note_edit_view);
		// The watcher is attached before the starting text is set, so loading the note runs
		// afterTextChanged, finds the text equal to note and leaves the flag false.
		note_edit_view.addTextChangedListener(watcher);
		note_save_bt = (Button)findViewById(R.id.note_save_bt);
		note_show_group = (RadioGroup)findViewById(R.id.note_show_group);
		note_show_group.setOnCheckedChangeListener(this);
		// note must be non-null here; an empty note leaves the field blank.
		if (!note.isEmpty()) {
			note_edit_view.setText(note);
		}
		// The group listener is already attached, so these setChecked calls can reach
		// listener.onCheckedChanged while the dialog is still being set up.
		if (isShow) {
			note_show_bt.setChecked(true);
			note_unshow_bt.setChecked(false);
		}else {
			note_show_bt.setChecked(false);
			note_unshow_bt.setChecked(true);
		}
		note_show_bt.setOnClickListener(this);
		note_unshow_bt.setOnClickListener(this);
		note_close_bt.setOnClickListener(this);
		note_save_bt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		listener.onClick(v);
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		listener.onCheckedChanged(group, checkedId);
	}
	public String getNote(){
		// Leading and trailing whitespace is dropped, so "  abc " returns "abc"; valid only after
		// onCreate has bound the field.
		String content =note_edit_view.getText().toString().trim();
		return content;
	}
	public boolean getIsNoteChange(){
		// Stays false until an edit leaves text that differs from the original note.
		return isnew;
	}
}
