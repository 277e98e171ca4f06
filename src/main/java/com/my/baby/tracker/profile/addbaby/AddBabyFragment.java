/*
 * Runs the add-child form. onViewCreated binds each input to an activity-scoped AddBabyViewModel,
 * and that view model's LiveData writes values back to the fields and enables saving. Choosing a
 * picture opens the system document picker and hands the chosen Uri to the shared
 * AdjustProfileImageViewModel. It then navigates to the adjust screen, whose selected bitmap
 * returns through that shared view model into AddBabyViewModel. Whether a back stack exists
 * decides three things: whether the close button shows, whether the new child is made active, and
 * how the screen leaves after saving.
 */
package com.my.baby.tracker.profile.addbaby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.ui.BirthdayPickerDialog;
import com.my.baby.tracker.ui.DueDatePickerDialog;

import java.text.DateFormat;
import java.util.Date;

public class AddBabyFragment extends Fragment implements BirthdayPickerDialog.OnDialogActionListener {

    private AddBabyViewModel mViewModel;
    private View root;
    private EditText mName;
    private TextInputLayout mBirthday;
    private AdjustProfileImageViewModel mAdjustImageViewModel;
    private static final int REQUEST_IMAGE_OPEN = 1;
    private TextInputEditText mDueInput;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_add_baby, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        root = view;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());
        // Both view models are scoped to the activity, so the adjust screen reaches the same
        // instances and the form state outlives this view while navigation replaces it.
        mViewModel = new ViewModelProvider(requireActivity()).get(AddBabyViewModel.class);
        mAdjustImageViewModel = new ViewModelProvider(requireActivity()).get(AdjustProfileImageViewModel.class);
        setupCloseButton();
        setupProfileImage();
        setupNameInput();
        setupBirthdayInput();
        setupDueDateInput();
        setupSaveButton();
        mViewModel.childAdded().observe(getViewLifecycleOwner(), b -> closeView());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "AddBabyFragment");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, requireActivity().getClass().getSimpleName());
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    private void closeView() {
        // When earlier screens are on the back stack, going back returns to them. As the first
        // screen (empty stack), it opens MainActivity and finishes this activity instead.
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            requireActivity().onBackPressed();
        } else {
            Intent intent = new Intent(requireActivity(), MainActivity.class);
            startActivity(intent);
            requireActivity().finish();
        }
    }

    private void setupCloseButton() {
        final boolean showBackButton = getParentFragmentManager().getBackStackEntryCount() > 0;
        if (showBackButton) {
            root.findViewById(R.id.close_button).setVisibility(View.VISIBLE);
            root.findViewById(R.id.close_button).setOnClickListener(view -> onClose());
        } else {
            root.findViewById(R.id.close_button).setVisibility(View.GONE);
        }
    }


    private void onClose() {
        mViewModel.onClose();
        requireActivity().onBackPressed();
    }

    private void setupProfileImage() {
        root.findViewById(R.id.change_profile_image).setOnClickListener(v-> selectImage());
        // Forwards the bitmap the adjust screen publishes into the form state; AddBabyViewModel
        // ignores null, so an empty selection keeps the current avatar.
        mAdjustImageViewModel.getSelectedImage().observe(getViewLifecycleOwner(), bitmap -> mViewModel.bitmapChanged(bitmap));
        mViewModel.getCurrentImage().observe(getViewLifecycleOwner(), bitmap -> {
            if (bitmap != null) {
                ((ImageView) root.findViewById(R.id.baby_avatar)).setImageBitmap(bitmap);
            }
        });
    }

    private void selectImage() {
        // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE limits the picker to image documents that
        // can be opened as a stream, which the background decode needs.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_IMAGE_OPEN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        if (requestCode == REQUEST_IMAGE_OPEN && resultCode == Activity.RESULT_OK) {
            try {
                Uri uri = resultData.getData();
                // Starts the background decode into a fresh preview holder before navigating, so
                // the adjust screen observes the holder this pick fills.
                mAdjustImageViewModel.tempBitmapChanged(uri);
                NavController controller = Navigation.findNavController(root);
                controller.navigate(R.id.action_addBaby_to_adjustProfileImageFragment);
            } catch (Exception e) {
                // Any failure while starting the decode or navigating is only recorded in
                // Crashlytics, and the user stays on this screen.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (resultCode != Activity.RESULT_CANCELED) {
            // Reached for any result that is neither this picker's success nor a cancel; a
            // cancelled picker shows nothing.
            Toast.makeText(requireContext(), getString(R.string.error_image_not_loaded), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupSaveButton() {
        Button saveButton = root.findViewById(R.id.save_button);
        // The new child is made active at save time only when this is the first screen (empty back
        // stack); otherwise false is passed.
        saveButton.setOnClickListener(view -> mViewModel.onSave(getParentFragmentManager().getBackStackEntryCount() <= 0));
        // Save stays disabled until the view model accepts a name plus birthday, or a due date.
        mViewModel.isCorrectInput().observe(getViewLifecycleOwner(), saveButton::setEnabled);
    }

    private void setupNameInput() {
        TextInputLayout nameLayout = root.findViewById(R.id.name_input);
        mName = nameLayout.getEditText();
        // Returning false lets the default editor action run as well; hideKeyboard clears focus,
        // which fires the focus listener below and commits the name.
        mName.setOnEditorActionListener((v, actionId, event) -> {
            hideKeyboard();
            return false;
        });
        mName.setOnFocusChangeListener((v, hasFocus) -> {
            // The view model only sees the name, trimmed, when the field loses focus, e.g. "  Mia
            // " is stored as "Mia", and the observer below writes it back.
            if (!hasFocus) mViewModel.nameChanged(mName.getText().toString().trim());
        });
        mViewModel.getName().observe(getViewLifecycleOwner(), name -> mName.setText(name));
    }

    private void setupBirthdayInput() {
        mBirthday = root.findViewById(R.id.birthday_input);
        // Focus here only asks the view model to open the picker; the dialog itself is shown from
        // the BirthdayInput observer below.
        root.findViewById(R.id.birthday_click).setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mViewModel.birthdayInputClicked();
            }
        });
        mViewModel.getBirthday().observe(getViewLifecycleOwner(), date -> {
            mBirthday.getEditText().setText(getBirthday(date));
        });
        mViewModel.getBirthdayInput().observe(getViewLifecycleOwner(), birthdayInput -> {
            // LiveData replays the last request to a new observer, but onOK and onCancel reset it
            // to a no-show request, so a rebuilt view does not reopen the dialog.
            if (birthdayInput.showInput()) showBirthdayDialog(birthdayInput.getBirthday());
        });
    }

    private void setupDueDateInput() {
        mDueInput = root.findViewById(R.id.due_date_input);
        // Focus opens the due date picker; both dialog results clear focus so the next tap can
        // fire this listener again.
        mDueInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                DueDatePickerDialog dialog = new DueDatePickerDialog();
                dialog.setOnDialogActionListener(new DueDatePickerDialog.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                        mDueInput.clearFocus();
                    }

                    @Override
                    public void onOK(Date date) {
                        mViewModel.dueDateChanged(date);
                        mDueInput.clearFocus();
                    }
                });
                dialog.show(requireActivity().getSupportFragmentManager(), "datePicker");
            }
        });
        mViewModel.getDueDate().observe(getViewLifecycleOwner(), date -> {
            if (!getBirthday(date).equals(mDueInput.getText().toString())) {
                mDueInput.setText(getBirthday(date));
            }
        });
    }

    private void showBirthdayDialog(Date date) {
        BirthdayPickerDialog dialog = new BirthdayPickerDialog(date);
        dialog.setOnDialogActionListener(this);
        dialog.show(requireActivity().getSupportFragmentManager(), "datePicker");
    }


    private String getBirthday(Date birthday) {
        DateFormat DF = DateFormat.getDateInstance();
        return DF.format(birthday);
    }

    @Override
    public void onCancel() {
        mBirthday.clearFocus();
        // Passing null keeps any earlier birthday, because birthdayChanged ignores null, but it
        // still resets the open-dialog request.
        mViewModel.birthdayChanged(null);
    }

    @Override
    public void onOK(Date birthday) {
        mViewModel.birthdayChanged(birthday);
        mBirthday.clearFocus();
    }

    public void hideKeyboard() {
        // Needs a focused view for its window token; any failure, such as no view having focus, is
        // ignored.
        try {
            final InputMethodManager inputManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(requireActivity().getCurrentFocus().getWindowToken(), 0);
            requireActivity().getCurrentFocus().clearFocus();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        // Replaces the selected-image holder whenever this screen pauses. The adjust screen writes
        // to the holder it reads at click time, and the view rebuilt on return observes that same
        // new holder.
        mAdjustImageViewModel.init();
        super.onPause();
    }
}
