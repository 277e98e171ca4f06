/*
 * Runs the screen for viewing and editing one child's profile: name, birthday, due date, photo,
 * caregivers and pending invitations. State lives in activity-scoped view models, so the
 * photo-adjust screen and the delete flow work on the same instances. Each control is built only
 * after the ownership value arrives, because owners get editable fields, invite, removal and
 * delete controls while other caregivers get read-only fields and a leave button. Edits go to
 * EditChildViewModel, and its LiveData pushes the stored values back into the fields. Picking a
 * photo leaves for the system picker, then the adjust screen, and the cropped bitmap comes back
 * through AdjustProfileImageViewModel.
 */
package com.my.baby.tracker.profile.child;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.my.baby.tracker.CreateBabyActivity;
import com.my.baby.tracker.MainActivity;
import com.my.baby.tracker.R;
import com.my.baby.tracker.billing.ProActivity;
import com.my.baby.tracker.delete.DeleteBabyViewModel;
import com.my.baby.tracker.profile.addbaby.AdjustProfileImageViewModel;
import com.my.baby.tracker.profile.child.invitation.Caregiver;
import com.my.baby.tracker.profile.child.invitation.CaregiverRecyclerViewAdapter;
import com.my.baby.tracker.profile.child.invitation.InviteDialogFragment;
import com.my.baby.tracker.ui.BirthdayPickerDialog;
import com.my.baby.tracker.ui.CloseAlertDialog;
import com.my.baby.tracker.ui.DueDatePickerDialog;
import com.my.baby.tracker.utilities.events.EventObserver;

import java.text.DateFormat;
import java.util.Date;

public class EditChildFragment extends Fragment implements InviteDialogFragment.OnInviteListener {

    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult to
     * recognise the picker's reply.
     */
    private static final int REQUEST_IMAGE_OPEN = 1;

    private AdjustProfileImageViewModel mAdjustImageViewModel;
    private EditChildViewModel mViewModel;
    private DeleteBabyViewModel mDeleteBabyViewModel;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Inflated layout kept so the setup helpers and callbacks can look up views after
     * onViewCreated returns.
     */
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_child_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        root = view;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(requireContext());

        // Scoped to the activity rather than the fragment, so these view models outlive this view
        // and are shared with other screens of the same activity.
        mViewModel = new ViewModelProvider(requireActivity()).get(EditChildViewModel.class);

        mAdjustImageViewModel = new ViewModelProvider(requireActivity()).get(AdjustProfileImageViewModel.class);
        mDeleteBabyViewModel = new ViewModelProvider(requireActivity()).get(DeleteBabyViewModel.class);

        // A false result starts CreateBabyActivity and finishes the current activity, so Back
        // cannot return to this screen; a true result just goes back one step.
        mDeleteBabyViewModel.finishedDelete().observe(getViewLifecycleOwner(), new EventObserver<>(data -> {
            Log.d("test", "EditChildFragment" + data);
            if (!data){
                startActivity( new Intent(requireActivity(), CreateBabyActivity.class));
                requireActivity().finish();
            } else {
                requireActivity().onBackPressed();
            }
        }));

        // Most of the screen is built here instead of in onViewCreated, because which controls
        // appear and which fields are enabled depend on ownership; setupView runs again each time
        // a new ownership value is posted.
        mViewModel.isOwner().observe(getViewLifecycleOwner(), this::setupView);

        // Both events come from onAddCaregiver; only the invite-dialog branch is observed in
        // setupAddCaregiver.
        mViewModel.showUpgradePrompt().observe(getViewLifecycleOwner(),
                new EventObserver<>(o -> startActivity(new Intent(requireActivity(), ProActivity.class))));

        mViewModel.requestSignIn().observe(getViewLifecycleOwner(),
                new EventObserver<>(o -> {
                    if (o) {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.linkAccountFragment);
                    }
                }));

        setupProfileImage();

        setupToolbar();

        setExitTransition(new Fade());
        ((MainActivity) requireActivity()).recordScreenView("EditChildFragment");
    }

    private void setupToolbar() {
        MaterialToolbar toolbar = root.findViewById(R.id.edit_child_toolbar);
        toolbar.setNavigationOnClickListener(view -> requireActivity().onBackPressed());
    }

    /**
     * Order only matters for readability: each helper reads the same flag and touches its own
     * views, so none depends on another having run.
     */
    private void setupView(boolean isOwner) {

        setupNameInput(isOwner);
        setupBirthdayInput(isOwner);
        setupDueDateInput(isOwner);

        setupLeaveButton(isOwner);

        setupCaregivers(isOwner);
        setupInvitations(isOwner);
        setupAddCaregiver(isOwner);

        setupDeleteButton(isOwner);
    }

    private void setupInvitations(boolean isOwner) {
        RecyclerView invitationsView = root.findViewById(R.id.invitation_recycler_view);
        // Pending invitations are shown to owners only, and non-owners never subscribe to the
        // list.
        invitationsView.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        if (isOwner) {
            mViewModel.getInvitations().observe(getViewLifecycleOwner(), list -> {
                // A new adapter is built for each emitted list, so the view always shows the
                // latest list as a whole.
                CaregiverRecyclerViewAdapter adapter  = new CaregiverRecyclerViewAdapter(list);

                adapter.setListener(caregiver -> mViewModel.removeInvitation(caregiver));
                invitationsView.setAdapter(adapter);
            });
        }
    }

    private void setupCaregivers(boolean isOwner) {

        RecyclerView caregiversView = root.findViewById(R.id.member_recycler_view);

        mViewModel.getCaregivers().observe(getViewLifecycleOwner(), list -> {
            // The ownership flag is passed on to the adapter; the removal callback below removes
            // the caregiver and logs whether they were pending or a member.
            CaregiverRecyclerViewAdapter adapter  = new CaregiverRecyclerViewAdapter(list, isOwner);

            adapter.setListener(caregiver -> {
                mViewModel.removeCaregiver(caregiver);
                logRemoveCaregiverEvent(caregiver);
            });
            caregiversView.setAdapter(adapter);
        });
    }

    private void setupAddCaregiver(boolean isOwner) {
        root.findViewById(R.id.add_caregiver).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        if (isOwner) {
            // Only the invite-dialog event is handled here; the upgrade and sign-in outcomes of
            // onAddCaregiver are observed in onViewCreated.
            mViewModel.showInviteDialog().observe(getViewLifecycleOwner(), new EventObserver<>(o -> {
                if (o) {
                    showInviteDialog();
                }
            }));

            root.findViewById(R.id.add_caregiver)
                    .setOnClickListener(view -> mViewModel.onAddCaregiver());
        }
    }

    private void setupDeleteButton(boolean isOwner) {
        root.findViewById(R.id.delete_button).setVisibility(isOwner ? View.VISIBLE : View.GONE);
        if (isOwner) {
            root.findViewById(R.id.delete_button).setOnClickListener(view -> showDeleteAlertDialog());
        }
    }

    private void setupLeaveButton(boolean isOwner) {
        // Visibility is the inverse of the delete button's: non-owners can leave but not delete,
        // owners can delete but not leave.
        root.findViewById(R.id.leave_button).setVisibility(isOwner ? View.GONE : View.VISIBLE);
        if (!isOwner) {
            root.findViewById(R.id.leave_button).setOnClickListener(view -> showLeaveAlertDialog());
        }
    }

    private void showLeaveAlertDialog() {
        CloseAlertDialog deleteDialog = new CloseAlertDialog(
                getString(R.string.alert_leave_baby),
                getString(R.string.alert_leave_baby_info),
                getString(R.string.action_cancel),
                getString(R.string.action_leave),
                new CloseAlertDialog.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveButton() {
                        // First removes the current user from the child's caregivers, then runs
                        // the same deleteChild call as the delete button, whose result reaches the
                        // finishedDelete observer.
                        mViewModel.leave();
                        mDeleteBabyViewModel.deleteChild(mViewModel.getChild());

                        logLeaveEvent();
                    }

                    @Override
                    public void onNegativeButton() { }
                });
        deleteDialog.show(getParentFragmentManager(),"leave_alert_dialog_fragment");
    }

    private void setupProfileImage() {
        root.findViewById(R.id.change_profile_image).setOnClickListener(view -> selectImage());

        // A bitmap from the adjust screen is handed to EditChildViewModel, which shows it and
        // saves it; the second observer shows the current image, falling back to the empty_banner
        // drawable when there is none.
        mAdjustImageViewModel.getSelectedImage().observe(getViewLifecycleOwner(), bitmap -> mViewModel.bitmapChanged(bitmap));
        mViewModel.getCurrentImage().observe(getViewLifecycleOwner(), bitmap -> {
            if (bitmap != null) {
                ((ImageView) root.findViewById(R.id.baby_avatar)).setImageBitmap(bitmap);
            } else {
                ((ImageView) root.findViewById(R.id.baby_avatar)).setImageResource(R.drawable.empty_banner);
            }
        });

    }

    private void selectImage() {
        // Create an intent with action as ACTION_OPEN_DOCUMENT
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        // Filter to only show results that can be
        // "opened", such as a file (as opposed to a
        // list of contacts or timezones)
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // Filter to show only images, using
        // the image MIME data type.
        intent.setType("image/*");

        // Launch an Activity with intent
        // returning result
        startActivityForResult(intent, REQUEST_IMAGE_OPEN);
    }

    /**
     * Handles the picker's reply: a success for REQUEST_IMAGE_OPEN forwards the URI and opens the
     * adjust screen, a cancel does nothing, and any other result shows the error toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent resultData) {
        // Check that the image picker returned successfully
        if (requestCode == REQUEST_IMAGE_OPEN && resultCode == Activity.RESULT_OK) {

            // A null resultData makes getData throw; that and any navigation failure are recorded
            // to Crashlytics instead of crashing the screen.
            try {
                Uri uri;
                uri = resultData.getData();
                mAdjustImageViewModel.tempBitmapChanged(uri);
                Navigation.findNavController(root).navigate(R.id.action_navigation_baby_to_adjustProfileImageFragment);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else if (resultCode != Activity.RESULT_CANCELED) {
            Toast.makeText(requireContext(), getString(R.string.error_image_not_loaded), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Disabling the layout makes the name read-only for non-owners.
     */
    private void setupNameInput(boolean isEnabled) {
        TextInputLayout textInputLayout = root.findViewById(R.id.name_input);
        EditText editText = textInputLayout.getEditText();

        root.findViewById(R.id.name_input).setEnabled(isEnabled);

        editText.setOnEditorActionListener((textView, id, keyEvent) -> {
            ((MainActivity) requireActivity()).hideKeyboard();
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs after the keyboard is hidden.
            return false;
        });

        // The name is saved only when the field loses focus, with surrounding spaces trimmed, not
        // on every keystroke.
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                mViewModel.nameChanged(editText.getText().toString().trim());
            }
        });

        mViewModel.getName().observe(getViewLifecycleOwner(), name -> editText.setText(name));

    }

    /**
     * The fragment registers itself as listener, so onInviteSend below receives the link once the
     * dialog produces one.
     */
    private void showInviteDialog() {
        DialogFragment dialog = new InviteDialogFragment();

        ((InviteDialogFragment) dialog).setListener(this);
        dialog.show(requireActivity().getSupportFragmentManager(), "invite_dialog");
    }

    private void setupBirthdayInput(boolean isEnabled) {
        TextInputLayout textInputLayout = root.findViewById(R.id.birthday_input);
        EditText birthdayInput = textInputLayout.getEditText();

        root.findViewById(R.id.birthday_input).setEnabled(isEnabled);

        // Focusing the field opens the date picker instead of the keyboard. Both buttons clear
        // focus, because the focus listener fires only on a change and a field that kept focus
        // would not open the picker on the next tap.
        birthdayInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                DialogFragment dialog = new BirthdayPickerDialog();

                ((BirthdayPickerDialog) dialog).setOnDialogActionListener(new BirthdayPickerDialog.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                        birthdayInput.clearFocus();
                    }

                    @Override
                    public void onOK(Date date) {
                        mViewModel.birthdayChanged(date);
                        birthdayInput.clearFocus();
                    }
                });
                dialog.show(requireActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        // setText runs only when the formatted date differs from what is shown, so an unchanged
        // value does not rewrite the field.
        mViewModel.getBirthday().observe(getViewLifecycleOwner(), date -> {
            if (!getBirthday(date).equals(birthdayInput.getText().toString())) {
                birthdayInput.setText(getBirthday(date));
            }
        });
    }

    private void setupDueDateInput(boolean isEnabled) {
        TextInputLayout textInputLayout = root.findViewById(R.id.due_date_input);
        EditText dueDateInput = textInputLayout.getEditText();

        root.findViewById(R.id.due_date_input).setEnabled(isEnabled);

        // Works like the birthday field: focus opens the picker, and clearing focus lets a later
        // tap open it again.
        dueDateInput.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                DialogFragment dialog = new DueDatePickerDialog();

                ((DueDatePickerDialog) dialog).setOnDialogActionListener(new DueDatePickerDialog.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                        dueDateInput.clearFocus();
                    }

                    @Override
                    public void onOK(Date date) {
                        mViewModel.dueDateChanged(date);
                        dueDateInput.clearFocus();
                    }
                });
                dialog.show(requireActivity().getSupportFragmentManager(), "datePicker");
            }
        });

        mViewModel.getDueDate().observe(getViewLifecycleOwner(), date -> {
            // Reuses getBirthday for formatting, so the due date uses the same date format and the
            // same empty string for null.
            if (!getBirthday(date).equals(dueDateInput.getText().toString())) {
                dueDateInput.setText(getBirthday(date));
            }
        });
    }

    /**
     * Formats with the default-style date format of the device's default locale; a null date gives
     * an empty string, which keeps the comparisons in the date observers free of null checks.
     */
    private String getBirthday(Date birthday) {
        if (birthday == null) {
            return "";
        }

        return DateFormat.getDateInstance().format(birthday);
    }

    private void showDeleteAlertDialog() {
        CloseAlertDialog deleteDialog = new CloseAlertDialog(
                getString(R.string.alert_delete_baby),
                getString(R.string.alert_delete_baby_info),
                getString(R.string.action_cancel),
                getString(R.string.action_delete),
                new CloseAlertDialog.OnAlertDialogActionListener() {
                    @Override
                    public void onPositiveButton() {
                        // Unlike leaving, the owner's delete does not remove any caregiver first;
                        // the outcome again reaches the finishedDelete observer.
                        mDeleteBabyViewModel.deleteChild(mViewModel.getChild());
                        logDeleteEvent();
                    }

                    @Override
                    public void onNegativeButton() { }
                });
        deleteDialog.show(getParentFragmentManager(),"delete_alert_dialog_fragment");
    }

    /**
     * Runs on every pause, including when the photo picker or the adjust screen takes over, and
     * calls init on the shared image view model before the normal pause handling.
     */
    @Override
    public void onPause() {
        mAdjustImageViewModel.init();
        super.onPause();
    }

    private void logDeleteEvent() {
        mFirebaseAnalytics.logEvent("remove_child", null);
    }

    private void logLeaveEvent() {
        mFirebaseAnalytics.logEvent("leave_child", null);
    }

    private void logInviteEvent() {
        mFirebaseAnalytics.logEvent("add_caregiver", null);
    }

    private void logRemoveCaregiverEvent(Caregiver caregiver) {
        Bundle bundle = new Bundle();
        // Tags the analytics event with whether the removed entry was a pending invitation or an
        // accepted member.
        bundle.putString("type", caregiver.isPending() ? "Invited" : "Member");
        mFirebaseAnalytics.logEvent("remove_caregiver", bundle);
    }

    @Override
    public void onInviteSend(String link) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_msg) + link);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.invite_subject));
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, null);
        logInviteEvent();
        startActivity(shareIntent);
    }
}
