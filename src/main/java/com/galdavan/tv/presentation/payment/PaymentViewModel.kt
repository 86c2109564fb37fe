/*
 * Drives a subscription payment screen. On creation it loads the packages and a WhatsApp support
 * link, and startPayment sends the device UUID, phone, name and package id as a payment request. A
 * successful request sets WaitingConfirmation and starts two parallel jobs: one polls the order
 * status and sets Success when it is paid, the other runs a 30-second display countdown. Both jobs
 * are cancelled on success and when the ViewModel is cleared.
 */
package com.galdavan.tv.presentation.payment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galdavan.tv.domain.model.SubscriptionPackage
import com.galdavan.tv.domain.repository.ContentRepository
import com.galdavan.tv.domain.repository.DeviceRepository
import com.galdavan.tv.domain.repository.PaymentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val contentRepository: ContentRepository,
    private val deviceRepository: DeviceRepository
) : ViewModel() {

    private val _state = MutableStateFlow<PaymentState>(PaymentState.Idle)
    val state: StateFlow<PaymentState> = _state

    private val _packages = MutableStateFlow<List<SubscriptionPackage>>(emptyList())
    val packages: StateFlow<List<SubscriptionPackage>> = _packages

    private val _whatsappUrl = MutableStateFlow<String?>(null)
    val whatsappUrl: StateFlow<String?> = _whatsappUrl

    private val _countdown = MutableStateFlow(30)
    val countdown: StateFlow<Int> = _countdown

    private var pollingJob: Job? = null
    private var countdownJob: Job? = null

    init {
        loadPackages()
    }

    private fun loadPackages() {
        viewModelScope.launch {
            // Packages and config load one after the other in the same coroutine. A failed
            // packages call is ignored and leaves the list empty, but the config is still
            // requested.
            contentRepository.getPackages().onSuccess {
                _packages.value = it
            }
            // Load WhatsApp URL from config
            contentRepository.getConfig().onSuccess {
                _whatsappUrl.value = it.supportLinks.whatsapp
            }
        }
    }

    fun startPayment(phone: String, name: String, packageId: String) {
        viewModelScope.launch {
            _state.value = PaymentState.Loading
            // A failed identity lookup does not stop the payment; the fallback value is sent as
            // the UUID instead.
            val uuid = try {
                deviceRepository.getOrCreateDeviceIdentity().uuid
            } catch (e: Exception) {
                ""
            }
            try {
                val response = paymentRepository.startPayment(
                    uuid,
                    phone,
                    name,
                    packageId
                )
                _state.value = PaymentState.WaitingConfirmation(
                    response.paymentUrl,
                    response.orderId
                )
                startPolling(response.orderId)
                startCountdown()
            } catch (e: Exception) {
                // Any exception from the request ends here, with a generic message when the
                // exception carries none.
                _state.value = PaymentState.Error(e.message ?: "Payment failed")
            }
        }
    }

    private fun startPolling(orderId: String) {
        pollingJob?.cancel()
        pollingJob = viewModelScope.launch {
            // Sixty attempts five seconds apart cap polling at 300 s. A failed check skips only
            // that attempt, and after the last one the state stays as it was.
            repeat(60) {
                delay(5_000)
                try {
                    val status = paymentRepository.checkPaymentStatus(orderId)
                    if (status.isPaid || status.status == "SUCCESS") {
                        _state.value = PaymentState.Success
                        // Cancelling its own job from inside stops the remaining repeats.
                        pollingJob?.cancel()
                        countdownJob?.cancel()
                    }
                } catch (e: Exception) { /* ignore, keep polling */ }
            }
            // Timeout after 5 min
        }
    }

    private fun startCountdown() {
        _countdown.value = 30
        countdownJob?.cancel()
        countdownJob = viewModelScope.launch {
            // Emits 31 values, from 30 down to 0, one per second. Reaching 0 does not change the
            // payment state.
            for (i in 30 downTo 0) {
                _countdown.value = i
                delay(1_000)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        pollingJob?.cancel()
        countdownJob?.cancel()
    }
}
