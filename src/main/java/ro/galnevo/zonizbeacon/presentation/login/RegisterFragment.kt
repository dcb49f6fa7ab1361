/*
 * Drives a form that either registers a new user or updates a logged-in user's profile, depending
 * on the fragment arguments. onViewCreated sets up the fields from the fromFacebook and loggedIn
 * arguments, wires throttled click streams and the gender radio listeners, then observes the
 * fragment view model's state. Input leaves through submitRegistration, which passes the field
 * text and chosen gender to the view model. Results come back as the state's action, and
 * handleState turns that action into field errors, dialogs, filled fields, birthday text or
 * navigation. A picked birthday goes to the view model as a UTC DateTime and returns formatted
 * through a DateSelected action.
 */
package ro.galnevo.zonizbeacon.presentation.login

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.galnevo.zoniz.data.ZonizUser
import com.google.android.material.datepicker.MaterialDatePicker
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ro.galnevo.discover.albaiulia.R
import app.binding.FragmentRegisterBinding
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.ViewState.RegisterFragmentViewState

class RegisterFragment: RegisterFragmentBase<app.viewstate.ViewState.RegisterFragmentViewState, RegisterFragmentViewModel, FragmentRegisterBinding>(),
    ScreenFinishListener {

    /**
     * Records whether the last tap on each gender button found it already selected, so that a
     * second tap on the same button clears the choice. Both flags start false.
     */
    private var maleChecked: Boolean = false
    private var femaleChecked: Boolean = false

    /**
     * Scoped to the host activity and used only to request CLEAR_TOP navigation after a successful
     * registration. All other state comes from the fragment-scoped viewModel below.
     */
    private val activityViewModel: RegisterActivityViewModel by activityViewModels()
    override val viewModel: RegisterFragmentViewModel by viewModels()

    /**
     * Each read builds a fresh lambda that inflates the generated binding with the given parent
     * and attach flag.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentRegisterBinding get() {
        return { inflater, container, attach ->
            FragmentRegisterBinding.inflate(inflater, container, attach)
        }
    }

    companion object {

    }

    /**
     * Text is set on the fields, replacing any existing text, so a repeated state does not
     * duplicate it. The birthday shows the
     * view model's formatted userBirthDate, not user.birthDate itself.
     */
    private fun populateFields(user: ZonizUser) {
        // A missing first or last name shows as an empty field.
        binding.firstNameEditText.setText(
            user.firstName ?: ""
        )
        binding.lastNameEditText.setText(
            user.lastName ?: ""
        )
        binding.emailEditText.setText(user.email)
        // Comparing the literal against gender keeps a null gender false, so both buttons end up
        // unchecked when no gender is stored. These assignments do not update maleChecked or
        // femaleChecked.
        binding.manRadioButton.isChecked = "MALE" == user.gender
        binding.womanRadioButton.isChecked = "FEMALE" == user.gender
        // The birthday text and its clear icon are set only when the user has a birth date.
        // Otherwise the field keeps whatever it already held.
        user.birthDate?.let {
            binding.birthdayEditText.setText(viewModel.state.value?.userBirthDate)
            binding.imageBirthdayClear.visibility = View.VISIBLE
        }
    }

    /**
     * Hides the icon and empties the field together, the reverse of what the DateSelected branch
     * shows.
     */
    private fun onBirthdayClearClick() {
        binding.imageBirthdayClear.visibility = View.GONE
        binding.birthdayEditText.text?.clear()
    }

    private fun onBirthdayClick() {
        showDatePicker()
    }

    private fun onRegisterClick() {
        submitRegistration()
    }

    /**
     * Android has already checked the tapped radio button before this runs. Example: a first tap
     * on the man button with maleChecked false selects it, unchecks the woman button and sets
     * maleChecked. A second tap finds maleChecked true and clears both buttons, so gender can be
     * left unset.
     */
    private fun onMaleClick(view: View) {
        if (binding.manRadioButton.isChecked) {
            if (!maleChecked) {
                binding.manRadioButton.isChecked = true
                binding.womanRadioButton.isChecked = false
                maleChecked = true
                femaleChecked = false
            } else {
                maleChecked = false
                binding.manRadioButton.isChecked = false
                binding.womanRadioButton.isChecked = false
            }
        }
    }

    /**
     * Same toggle as onMaleClick, with the two buttons' roles swapped.
     */
    private fun onFemaleClick(view: View) {
        if (binding.womanRadioButton.isChecked) {
            if (!femaleChecked) {
                binding.womanRadioButton.isChecked = true
                binding.manRadioButton.isChecked = false
                femaleChecked = true
                maleChecked = false
            } else {
                femaleChecked = false
                binding.manRadioButton.isChecked = false
                binding.womanRadioButton.isChecked = false
            }
        }
    }

    /**
     * Handles the single action carried by the latest state, and does nothing for a null state or
     * null action. The four field errors share one format string, filled with the field label
     * lowercased in the default locale.
     */
    private fun handleState(state: RegisterFragmentViewState?) {
        when(state?.action) {
            is RegisterFragmentViewModel.RegisterResult.PasswordFieldError -> {
                binding.passwordEditText.error =
                    getString(R.string.li_valid_data, getString(R.string.register_password).lowercase(Locale.getDefault()))
            }
            is RegisterFragmentViewModel.RegisterResult.EmailFieldError -> {
                binding.emailEditText.error =
                    getString(R.string.li_valid_data, getString(R.string.register_email).lowercase(Locale.getDefault()))
            }
            is RegisterFragmentViewModel.RegisterResult.FirstNameFieldError -> {
                binding.firstNameEditText.error =
                    getString(R.string.li_valid_data, getString(R.string.register_first_name).lowercase(Locale.getDefault()))
            }
            is RegisterFragmentViewModel.RegisterResult.LastNameFieldError -> {
                binding.lastNameEditText.error =
                    getString(R.string.li_valid_data, getString(R.string.register_last_name).lowercase(Locale.getDefault()))
            }
            is RegisterFragmentViewModel.RegisterResult.RegistrationSuccess -> {
                // On success the fragment asks the activity to navigate with CLEAR_TOP instead of
                // leaving the screen itself.
                activityViewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.CLEAR_TOP)
            }
            is RegisterFragmentViewModel.RegisterResult.UserAlreadyExistsError -> {
                ZonizCustomDialog(
                            title = getString(R.string.general_oops),
                            message = getString(R.string.register_user_already_exist),
                            cancelable = false,
                            positiveButtonText = getString(R.string.general_ok)
                        ).apply {
                            show(this@RegisterFragment.parentFragmentManager, "dialog")
                        }
            }
            is RegisterFragmentViewModel.RegisterResult.NetworkError -> {
                // The retry button resubmits with a null password, so the password field's current
                // text is read again.
                ZonizCustomDialog(
                            title = getString(R.string.general_oops),
                            message = getString(R.string.general_check_internet_connection),
                            cancelable = false,
                            positiveButtonText = getString(R.string.general_retry),
                            positiveButton = { submitRegistration(null) }
                        ).apply {
                            show(this@RegisterFragment.parentFragmentManager, "dialog")
                        }
            }
            is RegisterFragmentViewModel.RegisterResult.ProfileLoaded -> {
                // Fields are filled only when the state also carries a user.
                state?.user?.let {
                    populateFields(it)
                }
            }
            is RegisterFragmentViewModel.RegisterResult.DateSelected -> {
                // The displayed text is the view model's formatted birthDay, not the picker's raw
                // millis.
                binding.birthdayEditText.setText((state?.action as RegisterFragmentViewModel.RegisterResult.DateSelected).birthDay)
                binding.imageBirthdayClear.visibility = View.VISIBLE
            }
            is RegisterFragmentViewModel.RegisterResult.UpdatePasswordSuccess -> {
                // Publishes true under the success_update key before going back, so a listener for
                // that key in the same fragment manager can react.
                setFragmentResult("success_update", bundleOf("success_update" to true))
                activity?.onBackPressed()
            }
            is RegisterFragmentViewModel.RegisterResult.InvalidUpdatePasswordError -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.li_current_password_invalid),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).apply {
                    show(this@RegisterFragment.parentFragmentManager, "dialog")
                }
            }
            null -> {}
        }
    }

    /**
     * Clears only the birthday and the gender. Text fields are cleared separately in onFinished.
     */
    private fun resetForm() {
        binding.imageBirthdayClear.visibility = View.GONE
        binding.birthdayEditText.text?.clear()
        binding.manRadioButton.isChecked = false
        binding.womanRadioButton.isChecked = false
    }

    /**
     * Opens the default date picker with no bounds and no preselected date.
     */
    private fun showDatePicker() {
        val picker = MaterialDatePicker.Builder.datePicker()
            .build()
        picker.addOnPositiveButtonClickListener { onDateSelected(it) }
        picker.show(parentFragmentManager, "DatePiker")
    }

    private fun onDateSelected(millis: Long?) {
        // MaterialDatePicker reports the chosen day as UTC midnight in milliseconds. Building the
        // DateTime in UTC therefore keeps the same calendar day whatever the device's time zone
        // is.
        val dateTime = DateTime(millis!!, DateTimeZone.UTC)
        viewModel.onBirthDateSelected(dateTime)
    }

    /**
     * An explicit password overrides the password field. The man button wins if both buttons are
     * checked, and gender is null when neither is. The birthday is sent as its displayed text,
     * which is empty after a clear.
     */
    private fun submitRegistration(password: String? = null) {
        val gender = if (binding.manRadioButton.isChecked) {
            "MALE"
        } else if (binding.womanRadioButton.isChecked) {
            "FEMALE"
        } else {
            null
        }

        viewModel.submitRegistration(
            binding.emailEditText.text.toString(),
            password ?: binding.passwordEditText.text.toString(),
            binding.firstNameEditText.text.toString(),
            binding.lastNameEditText.text.toString(),
            binding.birthdayEditText.text.toString(),
            gender
        )
    }

    private fun configureView(args: Bundle?) {
        // getBoolean returns false for a missing key and a null bundle gives false, so with no
        // arguments the form acts as a fresh registration.
        val isFacebook = args?.getBoolean("fromFacebook") ?: false
        val isUpdate = args?.getBoolean("loggedIn") ?: false

        // Lets links inside the message text respond to taps.
        binding.messageButton.movementMethod = LinkMovementMethod.getInstance()

        if (!isUpdate) {
            resetForm()
        } else {
            if (isFacebook) {
                // An inputType of 0 is InputType.TYPE_NULL, which stops keyboard editing of these
                // fields while their text stays visible.
                binding.firstNameEditText.inputType = 0
                binding.emailEditText.inputType = 0
                binding.emailEditText.isEnabled = false
                binding.lastNameEditText.inputType = 0
                // INVISIBLE rather than GONE keeps the hidden section's space in the layout.
                binding.hideableLayout.visibility = View.INVISIBLE
                ConstraintSet().apply {
                    clone(binding.contentLayout)
                    applyTo(binding.contentLayout)
                }
            } else {
                binding.emailEditText.inputType = 0
                binding.emailEditText.isEnabled = false
                binding.registerBtn.text = resources.getString(R.string.register_update)
            }

            // Both update paths hide the password entry, yet submitRegistration still reads the
            // hidden password field.
            binding.passwordLayout.visibility = View.GONE
            binding.messageButton.visibility = View.INVISIBLE
            binding.welcomeText.visibility = View.GONE

        }
    }

    /**
     * Called through ScreenFinishListener. It empties the four text fields and their errors, then
     * resetForm clears the birthday and the gender.
     */
    override fun onFinished() {
        binding.emailEditText.text?.clear()
        binding.firstNameEditText.text?.clear()
        binding.lastNameEditText.text?.clear()
        binding.passwordEditText.text?.clear()

        binding.passwordEditText.error = null
        binding.firstNameEditText.error = null
        binding.lastNameEditText.error = null
        binding.emailEditText.error = null

        resetForm()
    }

    /**
     * configureView runs before the listeners and the observer, so a ProfileLoaded state delivered
     * on observe fills fields that are already set up for update mode.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBar.hide()
        configureView(arguments)

        // throttleFirst passes the first click and drops any more within 500 ms, so a double tap
        // cannot open two pickers or send two registrations.
        disposables += binding.imageBirthdayClear.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onBirthdayClearClick() }

        disposables += binding.birthdayEditText.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onBirthdayClick() }

        disposables += binding.registerBtn.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onRegisterClick() }

        binding.manRadioButton.setOnClickListener { view -> onMaleClick(view) }
        binding.womanRadioButton.setOnClickListener { view -> onFemaleClick(view) }

        // Delivery is tied to the view's lifecycle. LiveData also hands its latest state to a new
        // observer, so that state's action is handled again when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner) { state -> handleState(state) }
    }

}
