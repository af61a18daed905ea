/*
 * Edits the shop profile and lists the payment methods, each with a delete button, both read from
 * SettingsViewModel. The form fields are local Compose state, copied from the stored profile the
 * first time a non-null profile arrives. Later profile emissions do not overwrite what the user
 * typed. Saving builds a ShopProfileEntity from the trimmed fields and passes it to the view
 * model. A saved flag then shows a confirmation until any field changes again.
 */
package app.ui.digital

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui3.SettingsViewModel
import com.renratix.aminmartkasir.data.local.entity.ShopProfileEntity

/**
 * Shop profile form and the payment methods list. The fields are filled once from the stored
 * profile when it arrives, so reopening the screen shows what was saved.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onNavigateBack: () -> Unit,
    onOpenDrawer: () -> Unit,
    viewModel: SettingsViewModel
) {
    // While the profile is null, the form stays empty, and saving then uses id 0.
    val profile by viewModel.shopProfile.collectAsState()
    val paymentMethods by viewModel.paymentMethods.collectAsState()

    // These use remember, not rememberSaveable. The values survive recomposition but are lost when
    // the activity is recreated, for example on a configuration change. loaded then starts false
    // again and the form refills from the stored profile, dropping any unsaved edits.
    var name by remember { mutableStateOf("") }
    var address by remember { mutableStateOf("") }
    var phone by remember { mutableStateOf("") }
    var cashier by remember { mutableStateOf("") }
    var footer by remember { mutableStateOf("") }
    var poinEnabled by remember { mutableStateOf(false) }
    // loaded guards the one-time copy from the profile. saved controls whether the confirmation
    // text shows.
    var loaded by remember { mutableStateOf(false) }
    var saved by remember { mutableStateOf(false) }

    // Keyed on profile, this effect reruns for each new profile value. The loaded check lets only
    // the first non-null value fill the fields.
    LaunchedEffect(profile) {
        // The copy into a local val lets the null check smart-cast. profile is a delegated
        // property and cannot be smart-cast directly.
        val stored = profile
        if (stored != null && !loaded) {
            // Null columns become empty strings so the text fields always get a String.
            name = stored.name ?: ""
            address = stored.address ?: ""
            phone = stored.phoneNumber ?: ""
            cashier = stored.cashierName ?: ""
            footer = stored.footerNote ?: ""
            // The flag is stored as an integer. 0 turns the switch off, and any other value, for
            // example 1 or 2, turns it on.
            poinEnabled = stored.poinEnabled != 0
            loaded = true
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Pengaturan") },
                navigationIcon = { DrawerNavigationIcon(onOpenDrawer) }
            )
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            item { Text("Profil Toko", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium) }
            item {
                // Every change handler clears saved, so the confirmation disappears as soon as the
                // form differs from what was just saved.
                SettingsField("Nama Toko", name) {
                    name = it
                    saved = false
                }
            }
            item {
                SettingsField("Alamat", address) {
                    address = it
                    saved = false
                }
            }
            item {
                // KeyboardType.Phone only picks the soft keyboard. Any text can still be entered.
                SettingsField("Nomor Telepon", phone, KeyboardType.Phone) {
                    phone = it
                    saved = false
                }
            }
            item {
                SettingsField("Nama Kasir", cashier) {
                    cashier = it
                    saved = false
                }
            }
            item {
                SettingsField("Catatan Kaki Struk", footer) {
                    footer = it
                    saved = false
                }
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("Aktifkan Poin")
                    Switch(
                        checked = poinEnabled,
                        onCheckedChange = {
                            poinEnabled = it
                            saved = false
                        }
                    )
                }
            }
            item {
                // Builds the entity from the current fields. id is the loaded profile's id, or 0
                // when there is none. Each text is trimmed, and a blank one becomes null: "  "
                // becomes null and " Toko A " becomes "Toko A". The switch maps to 1 or 0. Setting
                // loaded stops a later profile emission from refilling the form.
                Button(
                    onClick = {
                        viewModel.saveShopProfile(
                            ShopProfileEntity(
                                id = profile?.id ?: 0,
                                name = name.trim().ifBlank { null },
                                footerNote = footer.trim().ifBlank { null },
                                cashierName = cashier.trim().ifBlank { null },
                                phoneNumber = phone.trim().ifBlank { null },
                                address = address.trim().ifBlank { null },
                                poinEnabled = if (poinEnabled) 1 else 0
                            )
                        )
                        loaded = true
                        saved = true
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text("Simpan") }
            }
            // The confirmation only shows after a save and until the next edit.
            if (saved) {
                item { Text("Profil toko disimpan", color = MaterialTheme.colorScheme.primary) }
            }
            item {
                Text(
                    "Metode Pembayaran",
                    modifier = Modifier.padding(top = 16.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            // The empty message and the items() call below never both produce rows, because with
            // an empty list items() adds none.
            if (paymentMethods.isEmpty()) {
                item { Text("Belum ada metode pembayaran") }
            }
            // Payment method ids are the keys, so they must be unique or LazyColumn throws. Delete
            // goes straight to the view model with no confirmation. The card disappears only when
            // paymentMethods emits a list without that method.
            items(paymentMethods, key = { it.id }) { method ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets a long name take the free width, so the delete button
                        // stays at the row's end.
                        Text(method.name, modifier = Modifier.weight(1f))
                        IconButton(onClick = { viewModel.deletePaymentMethod(method) }) {
                            Icon(Icons.Default.Delete, contentDescription = "Hapus")
                        }
                    }
                }
            }
        }
    }
}

/**
 * A single-line outlined field bound to the caller's state. It shows value and forwards each edit
 * to onValueChange, so the text only changes when the caller writes the new value back.
 */
@Composable
private fun SettingsField(
    label: String,
    value: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    )
}
