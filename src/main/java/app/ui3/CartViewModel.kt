/*
 * Keeps a cashier's cart and turns it into a stored sale. All state lives in one CartUiState held
 * by a MutableStateFlow, and every public method changes it through update with copy. The
 * payment-method list is mirrored from the repository for the whole ViewModel lifetime. checkout
 * validates a snapshot, sets isProcessing, and then stores the sale with its items in a coroutine.
 * Only after that does it lower each product's stock, and last it clears the cart and records the
 * change and sale id. Any exception on that path ends in message.
 */
package app.ui3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.PaymentMethodRepository
import app.data.repository.ProductRepository
import app.data.repository.SaleRepository
import com.renratix.aminmartkasir.data.local.entity.PaymentMethodEntity
import com.renratix.aminmartkasir.data.local.entity.ProductEntity
import com.renratix.aminmartkasir.data.local.entity.SaleEntity
import com.renratix.aminmartkasir.data.local.entity.SaleItemEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * One cart line; its price is the product's selling price.
 */
data class CartItem(
    val product: ProductEntity,
    val quantity: Int
)

/**
 * paidAmount is the text typed by the cashier. change is set after a successful payment and
 * message holds the last refusal or error.
 */
data class CartUiState(
    val cartItems: List<CartItem> = emptyList(),
    val paymentMethods: List<PaymentMethodEntity> = emptyList(),
    val selectedPaymentMethod: PaymentMethodEntity? = null,
    val paidAmount: String = "",
    val change: Double? = null,
    val lastSaleId: Long? = null,
    val message: String? = null,
    val isProcessing: Boolean = false
) {
    /**
     * Recomputed from cartItems on every read, so it can't drift from the lines. For example,
     * lines of 5000 × 2 and 1500 × 3 give 10000 + 4500 = 14500.
     */
    val total: Double
        get() = cartItems.sumOf { it.product.sellingPrice * it.quantity }
}

class CartViewModel(
    private val productRepository: ProductRepository,
    private val saleRepository: SaleRepository,
    private val paymentMethodRepository: PaymentMethodRepository
) : ViewModel() {

    /**
     * update applies its lambda atomically to the latest value, so calls from the UI and from the
     * collectors below don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(CartUiState())
    val uiState: StateFlow<CartUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // Each emission replaces only paymentMethods; selectedPaymentMethod is left as it was.
            paymentMethodRepository.paymentMethods.collect { methods ->
                _uiState.update { it.copy(paymentMethods = methods) }
            }
        }
    }

    /**
     * Adds one piece of the product, or raises the quantity of its line by one.
     */
    fun addToCart(product: ProductEntity) {
        _uiState.update { state ->
            val existing = state.cartItems.find { it.product.id == product.id }
            // Lines are matched by product id. An existing line keeps the ProductEntity it was
            // first added with, and so its sellingPrice.
            val items = if (existing == null) {
                state.cartItems + CartItem(product, 1)
            } else {
                state.cartItems.map {
                    if (it.product.id == product.id) it.copy(quantity = it.quantity + 1) else it
                }
            }
            // Any change to the cart clears the last refusal or error message.
            state.copy(cartItems = items, message = null)
        }
    }

    /**
     * Sets the absolute quantity of a line; 0 or less removes it.
     */
    fun updateQuantity(productId: Long, quantity: Int) {
        if (quantity <= 0) {
            removeItem(productId)
            return
        }
        _uiState.update { state ->
            state.copy(
                cartItems = state.cartItems.map {
                    // An id with no matching line leaves the list unchanged, so this never adds a
                    // line.
                    if (it.product.id == productId) it.copy(quantity = quantity) else it
                },
                message = null
            )
        }
    }

    fun removeItem(productId: Long) {
        _uiState.update { state ->
            state.copy(cartItems = state.cartItems.filter { it.product.id != productId }, message = null)
        }
    }

    fun clearCart() {
        // change, lastSaleId and selectedPaymentMethod are kept, so the last payment's change
        // stays visible.
        _uiState.update { it.copy(cartItems = emptyList(), paidAmount = "", message = null) }
    }

    fun selectPaymentMethod(paymentMethod: PaymentMethodEntity) {
        _uiState.update { it.copy(selectedPaymentMethod = paymentMethod) }
    }

    fun setPaidAmount(amount: String) {
        _uiState.update { it.copy(paidAmount = amount, message = null) }
    }

    fun clearMessage() {
        _uiState.update { it.copy(message = null) }
    }

    /**
     * Hides the change of the last payment.
     */
    fun clearChange() {
        _uiState.update { it.copy(change = null) }
    }

    /**
     * Refuses an empty cart or a payment under the total; otherwise stores the sale with its
     * items, lowers each product's stock, shows the change and empties the cart.
     */
    fun checkout() {
        val state = _uiState.value
        // A second tap while a save is still running is ignored. isProcessing is set before the
        // coroutine starts, so this check sees it.
        if (state.isProcessing) return
        if (state.cartItems.isEmpty()) {
            _uiState.update { it.copy(message = "Keranjang kosong") }
            return
        }
        val total = state.total
        // Empty or unparsable text counts as 0.0 and is refused. The text is parsed with a dot as
        // the decimal point, so "15000" against a total of 14500 passes with change 500, while
        // "15.000" reads as 15.0.
        val paid = state.paidAmount.toDoubleOrNull() ?: 0.0
        if (paid < total) {
            _uiState.update { it.copy(message = "Pembayaran kurang") }
            return
        }
        // The items and the total come from the same snapshot that was validated, so a cart edit
        // during the save doesn't change what is stored.
        val items = state.cartItems
        _uiState.update { it.copy(isProcessing = true, message = null) }
        viewModelScope.launch {
            try {
                // No customer or points are recorded here. paymentMethodId is null when no method
                // was selected.
                val sale = SaleEntity(
                    customerId = null,
                    paymentMethodId = state.selectedPaymentMethod?.id,
                    total = total,
                    paid = paid,
                    change = paid - total,
                    pointsEarned = 0,
                    pointsRedeemed = 0
                )
                // Each subtotal is the price times the quantity, e.g. 1500 × 3 = 4500. saleId is
                // given as 0 in these objects.
                val saleItems = items.map {
                    SaleItemEntity(
                        saleId = 0,
                        productId = it.product.id,
                        qty = it.quantity,
                        price = it.product.sellingPrice,
                        subtotal = it.product.sellingPrice * it.quantity
                    )
                }
                // The sale is stored before any stock is lowered. If a decreaseStock call throws,
                // the sale is already saved and the catch below runs with the cart still full.
                val saleId = saleRepository.insertSaleWithItems(sale, saleItems)
                items.forEach { productRepository.decreaseStock(it.product.id, it.quantity) }
                // On success the cart and the paid text are cleared. The message was already
                // nulled when processing began.
                _uiState.update {
                    it.copy(
                        cartItems = emptyList(),
                        paidAmount = "",
                        change = paid - total,
                        lastSaleId = saleId,
                        isProcessing = false
                    )
                }
            } catch (e: Exception) {
                _uiState.update {
                    // The cart is left as it was, so the cashier can retry. A null exception
                    // message falls back to the fixed text.
                    it.copy(message = e.message ?: "Transaksi gagal disimpan", isProcessing = false)
                }
            }
        }
    }
}
