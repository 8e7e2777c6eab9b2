/*
 * Declares the thirteen views of the chat window layout and the AlrovikChatViewModels instance
 * bound to it, along with static factories that inflate or bind that layout. Each inflate or bind
 * overload without a component calls its deprecated twin with
 * DataBindingUtil.getDefaultComponent(). The twins hand the work to ViewDataBinding against
 * R.layout.fragment_alrovik_chat_window. Next to the platform widgets, the views include a
 * RecordButton and a RecordView from the com.devlomi.record_view library.
 */
package com.alrovik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovik.R;
import com.alrovik.ui.alrovik_chat.AlrovikChatViewModels;
import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;

/**
 * Base binding for fragment_alrovik_chat_window. Fields run in alphabetical order, the order FragmentAlrovikChatWindowBindingImpl passes them.
 */
public abstract class FragmentAlrovikChatWindowBinding extends ViewDataBinding {
  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRecordingStatus;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final LinearLayout llInputMain;

  @NonNull
  public final LinearLayout llRecordingView;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvRecordingTime;

  /**
   * Other code reads it through getAlrovikChatViewModel and changes it through the abstract
   * setAlrovikChatViewModel.
   */
  @Bindable
  protected AlrovikChatViewModels mAlrovikChatViewModel;

  /**
   * There are thirteen positional view arguments, several of the same type, such as four
   * ImageViews and three LinearLayouts. A swap between two of the same type compiles but leaves a
   * field pointing at the wrong view.
   */
  protected FragmentAlrovikChatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount, Chronometer chronometer, EditText etMessage, ImageView ivCamera, ImageView ivRecord, ImageView ivRecordingStatus, ImageView ivSend, LinearLayout llInput, LinearLayout llInputMain, LinearLayout llRecordingView, RecordButton recordButton, RecordView recordView, RecyclerView rvMessages, TextView tvRecordingTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chronometer = chronometer;
    this.etMessage = etMessage;
    this.ivCamera = ivCamera;
    this.ivRecord = ivRecord;
    this.ivRecordingStatus = ivRecordingStatus;
    this.ivSend = ivSend;
    this.llInput = llInput;
    this.llInputMain = llInputMain;
    this.llRecordingView = llRecordingView;
    this.recordButton = recordButton;
    this.recordView = recordView;
    this.rvMessages = rvMessages;
    this.tvRecordingTime = tvRecordingTime;
  }

  public abstract void setAlrovikChatViewModel(@Nullable AlrovikChatViewModels alrovikChatViewModel);

  @Nullable
  public AlrovikChatViewModels getAlrovikChatViewModel() {
    // Returns null until a view model has been set.
    return mAlrovikChatViewModel;
  }

  @NonNull
  public static FragmentAlrovikChatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters and the caller adds the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlrovikChatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlrovikChatWindowBinding>inflateInternal(inflater, R.layout.fragment_alrovik_chat_window, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlrovikChatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach. The root's layout_ attributes then have no parent
    // to size against, and the caller must add the returned root view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlrovikChatWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlrovikChatWindowBinding>inflateInternal(inflater, R.layout.fragment_alrovik_chat_window, null, false, component);
  }

  /**
   * The view should come from fragment_alrovik_chat_window, because the deprecated overload casts
   * whatever binding it gets back to this class.
   */
  public static FragmentAlrovikChatWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlrovikChatWindowBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAlrovikChatWindowBinding)bind(component, view, R.layout.fragment_alrovik_chat_window);
  }
}
