/*
 * Wraps each profile and account call of ApiHelper in a LiveData stream of Resource values for UI
 * observers. Every method builds a fresh liveData block on Dispatchers.IO that first emits
 * loading, runs the request through getResult inherited from BaseRepo, and then maps the result's
 * status to a loading, success or error Resource, passing on the message, data and code for
 * errors. The methods share nothing but the injected apiHelper, and no call order is needed among
 * them. Exception handling differs: some methods turn a thrown exception into an error Resource,
 * some only print its stack trace, and callGetReferals has no try at all.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Referral
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONObject

/**
 * The injected apiHelper is both kept as a field here and passed to the BaseRepo constructor.
 */
class ProfileRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Fetches the current user's details with no arguments; each call returns a new LiveData, so
     * each returned instance runs its own request once it gains an active observer.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> {
        // Dispatchers.IO keeps the request off the main thread, while emit hands each value over
        // to the LiveData for its observers.
        return liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request so observers can show progress while
                // getResult suspends on the network call.
                emit(Resource.loading(null))
                val response = getResult { apiHelper.getUserProfileResponse() }
                // Only LOADING and SUCCESS are matched by name; any other status falls to else and
                // is reported as an error.
                when (response.status) {
                    // If getResult itself reports LOADING, loading is emitted a second time and
                    // the block ends there, with no success or error after it.
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {

                        // The log tag is the method name, which keeps log lines from this call
                        // apart from those of the other calls here.
                        Log.e("getUserProfile", "getUserProfile ${response.message.toNonNullString()}")
                        // The error keeps response.data and response.code, so an observer can read
                        // any body or status code returned alongside the failure message.
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // An exception is handed on as an error, so a caller waiting for success or error
                // is not left on loading.
                e.printStackTrace()
                emit(Resource.error(e.message.toNonNullString(), null, null))
            }
        }
    }

    /**
     * Sends the editable text fields; phone_verify may be null and is forwarded as is to
     * updateProfileResponse, and the six String parameters select this overload over the image
     * one.
     */
    fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.updateProfileResponse(
                        id,
                        first_name,
                        last_name,
                        username,
                        phone_number,
                        phone_verify
                    )
                }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {

                        Log.e("callUpdateProfile", "callUpdateProfile ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.error(e.message.toNonNullString(), null, null))
            }
        }
    }
    /**
     * Sends only the id and the phone_verify value, and gives the updated UserDetails on success.
     */
    fun callVerifyPhone(
        id: String,
        phone_verify: String
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response = getResult {
                    apiHelper.verifyPhoneResponse(
                        id,
                        phone_verify
                    )
                }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {

                        Log.e("callVerifyPhone", "callVerifyPhone ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                response.message.toNonNullString(),
                                response.data,
                                response.code
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Here the catch only prints the stack trace, so after an exception no error is
                // emitted and observers keep the last value, which is loading.
                e.printStackTrace()
            }
        }
    }


    /**
     * Overload that uploads the profile and cover images as multipart parts; the signature makes
     * both files non-null.
     */
    fun callUpdateProfile(
        id: String,
        image: File,
        cover_image: File
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                var imagePart: MultipartBody.Part? = null
                var coverImagePart: MultipartBody.Part? = null
                if (image != null) {
                    val file_body = image.asRequestBody("image/*".toMediaType())
                    imagePart = MultipartBody.Part.createFormData("image", image.name, file_body)
                }
                if (cover_image != null) {
                    val file_body = cover_image.asRequestBody("image/*".toMediaType())
                    // The cover file goes under the separate form field cover_image with the same
                    // media type.
                    coverImagePart = MultipartBody.Part.createFormData("cover_image", cover_image.name, file_body)
                }
                // The parts are built before loading is emitted, so an exception while building
                // them reaches the catch and yields an error with no loading value before it.
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.updateProfileImageResponse(id, imagePart, coverImagePart) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callUpdateProfile", "callUpdateProfile ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.error(e.message.toNonNullString(), null, null))
            }
        }
    }

    /**
     * Asks the server to remove the profile image for id; the result is a raw JSONObject rather
     * than UserDetails.
     */
    fun callRemoveProfileImage(id: String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.removeProfileImageResponse(id) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callRemoveProfileImage", "callRemoveProfileImage ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // As in callVerifyPhone, an exception is only printed and no error is emitted.
                e.printStackTrace()
            }
        }
    }

    /**
     * Requests an OTP with no arguments, so nothing here names the user or channel it goes to.
     */
    fun callSendOtp(): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.sendOtpResponse() }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callSendOtp", "callSendOtp ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))

                    }
                }
            } catch (e: Exception) {
                // Only the stack trace is printed, so observers stay on the loading value emitted
                // first.
                e.printStackTrace()
            }
        }
    }

    /**
     * Verifies otp for id, with type forwarded unchanged to verifyOtpResponse.
     */
    fun callVerifyOtp(id: String,type:String,otp:String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.verifyOtpResponse(id,type,otp) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callVerifyOtp", "callVerifyOtp ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // As in callSendOtp, a thrown exception leaves observers on loading.
                e.printStackTrace()
            }
        }
    }

    /**
     * Changes the password for userId and, like getUserProfile, turns an exception into an error
     * Resource.
     */
    fun callChangePassword(userId: String,password:String): LiveData<Resource<JSONObject>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.changePasswordResponse(userId,password) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callChangePassword", "callChangePassword ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emit(Resource.error(e.message.toNonNullString(), null, null))
            }
        }
    }

    /**
     * Unlike the other calls, this block has no try/catch, so an exception thrown by getResult
     * propagates out of the liveData coroutine instead of being caught and printed.
     */
    fun callGetReferals(): LiveData<Resource<Referral>> {
        return liveData(Dispatchers.IO) {
            emit(Resource.loading(null))
            val response =
                getResult { apiHelper.getReferalsResponse() }
            when (response.status) {
                Status.LOADING -> {
                    emit(Resource.loading(null))
                }
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }
                else -> {
                    Log.e("callGetReferals", "callGetReferals ${response.message.toNonNullString()}")
                    emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                }
            }
        }
    }

    /**
     * Starts password recovery for username; the success value is typed as UserDetails.
     */
    fun callForgetPassword(username: String): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.forgetPasswordResponse(username) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callForgetPassword", "callForgetPassword ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                // Only the stack trace is printed here, with no error emitted.
                e.printStackTrace()
            }
        }
    }

    /**
     * Verifies an email otp for id, with verify_type forwarded as given; like callVerifyPhone, its
     * catch only prints the exception.
     */
    fun callVerifyEmailOtp(
        id: String,
        verify_type: String,
        email_otp: String
    ): LiveData<Resource<UserDetails>> {
        return liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult { apiHelper.verifyEmailOtpResponse(id, verify_type, email_otp) }
                when (response.status) {
                    Status.LOADING -> {
                        emit(Resource.loading(null))
                    }
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }
                    else -> {
                        Log.e("callVerifyEmailOtp", "callVerifyEmailOtp ${response.message.toNonNullString()}")
                        emit(Resource.error(response.message.toNonNullString(), response.data, response.code))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }





}
