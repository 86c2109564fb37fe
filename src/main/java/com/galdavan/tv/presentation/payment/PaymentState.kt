package com.galdavan.tv.presentation.payment

sealed class PaymentState {
    object Idle : PaymentState()
    object Loading : PaymentState()
    data class WaitingConfirmation(val paymentUrl: String, val orderId: String) : PaymentState()
    object Success : PaymentState()
    data class Error(val message: String) : PaymentState()
}
