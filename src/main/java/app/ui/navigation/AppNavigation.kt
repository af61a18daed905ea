package app.ui.navigation

import H.a_2
import H.b
import J.B_2
import J.a
import J.k_2
import J.w_2
import K.b
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.digital.CustomerScreen
import app.ui.digital.DashboardScreen
import app.ui.digital.DigitalManagementScreen
import app.ui.digital.DigitalTransactionScreen
import app.ui.digital.ExpensesScreen
import app.ui.digital.LoginScreen
import app.ui.digital.LowStockScreen
import app.ui.digital.MenuScreen
import app.ui.digital.OrderHistoryScreen
import app.ui.digital.ProductDetailScreen
import app.ui.digital.ProductsScreen
import app.ui.digital.ReportScreen
import app.ui.digital.ReportsScreen
import app.ui.digital.SaleDetailScreen
import app.ui.digital.SalesHistoryScreen
import app.ui.digital.SettingsScreen
import app.ui.digital.SplashScreen
import app.ui.digital.StockHistoryScreen
import app.ui3.CartViewModel
import app.ui3.DigitalManagementViewModel
import app.ui3.DigitalTransactionViewModel
import app.ui3.ExpenseViewModel
import app.ui3.ProductViewModel
import app.ui3.PurchaseViewModel
import app.ui3.SalesHistoryViewModel
import app.ui3.SettingsViewModel
import app.ui3.SplashViewModel
import app.ui3.StockHistoryViewModel

/**
 * Hosts every route of the app. Route names and screens do not always match, so check the compose
 * function for each route: Stock shows ExpensesScreen, Home shows StockHistoryScreen, Cart shows
 * LowStockScreen, Expense shows SettingsScreen and Supplier shows DigitalManagementScreen.
 */
@Composable
fun AppNavigation(
    navController: w_2,
    startDestination: String = Screen.Login.route,
    viewModelFactory: ViewModelProvider.Factory,
    onOpenDrawer: () -> Unit
) {
    // Each route receives the same viewModelFactory and onOpenDrawer, so every view model on every
    // screen is built by that one factory.
    b(navController, startDestination) {
        b(Screen.Login.route) {
            composeLoginRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Products.route) {
            composeProductsRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Home.route) {
            composeHomeRoute(onOpenDrawer, viewModelFactory, this, it)
        }
        
        b(
            route = Screen.ProductDetail.route,
            arguments = listOf(
                a("productId") {
                    d(B_2.h)
                    // The -1L here must stay equal to the sentinel that composeProductDetailRoute
                    // turns into null; changing only one side would pass -1 on as a real product
                    // id.
                    b(-1L)
                    c(false)
                }
            )
        ) {
            composeProductDetailRoute(navController, viewModelFactory, this, it)
        }
        
        b(Screen.Menu.route) {
            composeMenuRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Sales.route) {
            composeSalesRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(
            route = Screen.SaleDetail.route,
            arguments = listOf(
                a("saleId") {
                    // saleId has no -1 sentinel like productId; composeSaleDetailRoute falls back
                    // to 0L instead.
                    d(B_2.h)
                }
            )
        ) {
            composeSaleDetailRoute(navController, viewModelFactory, this, it)
        }

        b(Screen.Reports.route) {
            composeReportsRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Stock.route) {
            composeStockRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.ReportDetail.route) {
            composeReportDetailRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Customer.route) {
            composeCustomerRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(
            route = Screen.Report.route,
            arguments = listOf(
                a("reportId") {
                    // reportId has no -1 sentinel either; composeReportRoute falls back to 0L when
                    // no value is read.
                    d(B_2.h)
                }
            )
        ) {
            composeReportRoute(navController, viewModelFactory, this, it)
        }

        b(Screen.Supplier.route) {
            composeSupplierRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Expense.route) {
            composeExpenseRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }
        
        b(Screen.Cart.route) {
            composeCartRoute(navController, viewModelFactory, this, it)
        }

        b(Screen.Dashboard.route) {
            composeDashboardRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.OrderHistory.route) {
            composeOrderHistoryRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        b(Screen.Splash.route) {
            composeSplashRoute(onOpenDrawer, viewModelFactory, this, it)
        }
    }
}

// Resolves a view model from the current ViewModelStoreOwner using the given factory.
@Composable
private inline fun <reified T : ViewModel> viewModel(factory: ViewModelProvider.Factory): T {
    // Fails fast rather than building a view model with no owner to hold it.
    val owner = a_2.a()
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Owners that supply default creation extras pass them on to the factory; any other owner gets
    // the fallback extras.
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        G.a_2.a_3
    }
    return b(T::class, owner, null, factory, extras)
}

@Composable
private fun composeLoginRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // LoginScreen's four navigation callbacks open Products, Menu, Cart and ReportDetail, and its
    // back action opens the drawer instead of popping.
    val viewModel: DigitalTransactionViewModel = viewModel(factory = viewModelFactory)
    LoginScreen(
        onNavigateToLogin = { navController.navigateToLogin() },
        onNavigateToRegister = { navController.navigateToRegister() },
        onNavigateToDashboard = { navController.navigateToDashboard() },
        onNavigateToSettings = { navController.navigateToSettings() },
        onNavigateBack = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateToLogin() {
    // Opens the Products route, not Login; the name follows the LoginScreen callback it serves.
    U(Screen.Products.route)
}

private fun w_2.navigateToRegister() {
    // Opens the Menu route for LoginScreen's register callback.
    U(Screen.Menu.route)
}

private fun w_2.navigateToDashboard() {
    // Opens the Cart route for LoginScreen's dashboard callback.
    U(Screen.Cart.route)
}

private fun w_2.navigateToSettings() {
    // Opens the ReportDetail route for LoginScreen's settings callback.
    U(Screen.ReportDetail.route)
}

@Composable
private fun composeProductsRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: ProductViewModel = viewModel(factory = viewModelFactory)
    ProductsScreen(
        onNavigateToDetail = { productId ->
            navController.navigateToProductDetail(productId)
        },
        onNavigateToCart = {
            navController.navigateToCart()
        },
        onNavigateBack = {
            navController.navigateBackFromProducts()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

/**
 * productId may be null; what route that yields depends on Screen.ProductDetail.createRoute.
 */
private fun w_2.navigateToProductDetail(productId: Long?) {
    U(Screen.ProductDetail.createRoute(productId))
}

private fun w_2.navigateToCart() {
    // Opens the Home route, which shows StockHistoryScreen, not the Cart route.
    U(Screen.Home.route)
}

private fun w_2.navigateBackFromProducts() {
    X()
}

@Composable
private fun composeStockRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: ExpenseViewModel = viewModel(factory = viewModelFactory)
    ExpensesScreen(
        onNavigateBack = {
            navController.navigateBackFromStock()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromStock() {
    X()
}

@Composable
private fun composeReportDetailRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // The factory is also handed to DigitalTransactionScreen so it can build view models of its
    // own.
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    DigitalTransactionScreen(
        onNavigateBack = {
            navController.navigateBackFromReportDetail()
        },
        onNavigateToReportList = {
            navController.navigateToReportList()
        },
        onOpenDrawer = onOpenDrawer,
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromReportDetail() {
    X()
}

private fun w_2.navigateToReportList() {
    // The report list callback opens the Customer route.
    U(Screen.Customer.route)
}

@Composable
private fun composeCustomerRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    CustomerScreen(
        onNavigateBack = {
            navController.navigateBackFromCustomer()
        },
        onNavigateToReport = { reportId ->
            navController.navigateToCustomerDetail(reportId)
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromCustomer() {
    X()
}

private fun w_2.navigateToCustomerDetail(customerId: Long) {
    // The customer id is sent as the reportId argument of the Report route, so ReportScreen
    // receives a customer id.
    U(Screen.Report.createRoute(customerId))
}

@Composable
private fun composeReportRoute(
    navController: w_2,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // When f() yields null, reportId becomes 0L and ReportScreen is still shown with that id.
    val reportId = backStackEntry.f()?.getLong("reportId") ?: 0L
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    ReportScreen(
        reportId = reportId,
        onNavigateBack = {
            navController.navigateBackFromReport()
        },
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromReport() {
    X()
}

@Composable
private fun composeSupplierRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    DigitalManagementScreen(
        onNavigateBack = {
            navController.navigateBackFromSupplier()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromSupplier() {
    X()
}

@Composable
private fun composeExpenseRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: SettingsViewModel = viewModel(factory = viewModelFactory)
    SettingsScreen(
        onNavigateBack = {
            navController.navigateBackFromExpense()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromExpense() {
    X()
}

@Composable
private fun composeCartRoute(
    navController: w_2,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // Cart shares the ProductViewModel type with Products and ProductDetail, each fetched through
    // the viewModel helper above.
    val viewModel: ProductViewModel = viewModel(factory = viewModelFactory)
    LowStockScreen(
        onNavigateBack = {
            navController.navigateBackFromCart()
        },
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromCart() {
    X()
}

@Composable
private fun composeDashboardRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // Three view models are fetched here; they are of different types, so none of them replaces
    // another.
    val salesHistoryViewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    val expenseViewModel: ExpenseViewModel = viewModel(factory = viewModelFactory)
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    DashboardScreen(
        onNavigateBack = { navController.navigateBack() },
        onOpenDrawer = onOpenDrawer,
        viewModelFactory = viewModelFactory,
        salesHistoryViewModel = salesHistoryViewModel,
        expenseViewModel = expenseViewModel,
        viewModel = viewModel
    )
}

private fun w_2.navigateBack() {
    X()
}

@Composable
private fun composeOrderHistoryRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // Same three view models and factory as the Dashboard route; OrderHistoryScreen differs only
    // in its back callback.
    val salesHistoryViewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    val expenseViewModel: ExpenseViewModel = viewModel(factory = viewModelFactory)
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    OrderHistoryScreen(
        onNavigateBack = { navController.navigateBackFromOrderHistory() },
        onOpenDrawer = onOpenDrawer,
        viewModelFactory = viewModelFactory,
        salesHistoryViewModel = salesHistoryViewModel,
        expenseViewModel = expenseViewModel,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromOrderHistory() {
    X()
}

/**
 * Takes no navController, so SplashScreen can only open the drawer and cannot move to another
 * route from here.
 */
@Composable
private fun composeSplashRoute(
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: SplashViewModel = viewModel(factory = viewModelFactory)
    SplashScreen(
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

/**
 * Takes no navController; StockHistoryScreen's back action opens the drawer instead of leaving the
 * route.
 */
@Composable
private fun composeHomeRoute(
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: StockHistoryViewModel = viewModel(factory = viewModelFactory)
    StockHistoryScreen(
        onNavigateBack = onOpenDrawer,
        viewModel = viewModel
    )
}

@Composable
private fun composeProductDetailRoute(
    navController: w_2,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // Safely extract productId from arguments with null checking
    val productId = run {
        // A missing argument and an explicit -1 both end up as null, so -1 can never reach
        // ProductDetailScreen as a real id; for example, an id of 42 passes through unchanged,
        // while -1 becomes null.
        val id = backStackEntry.f()?.getLong("productId") ?: -1L
        if (id == -1L) null else id
    }
    val viewModel: ProductViewModel = viewModel(factory = viewModelFactory)
    ProductDetailScreen(
        productId = productId,
        onNavigateBack = {
            navController.navigateBackFromProductDetail()
        },
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromProductDetail() {
    X()
}

@Composable
private fun composeMenuRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: CartViewModel = viewModel(factory = viewModelFactory)
    MenuScreen(
        onNavigateBack = {
            navController.navigateBackFromMenu()
        },
        onNavigateToProducts = {
            navController.navigateToProducts()
        },
        onNavigateToSales = {
            navController.navigateToSales()
        },
        onOpenDrawer = onOpenDrawer,
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromMenu() {
    X()
}

private fun w_2.navigateToProducts() {
    // Calls createRoute with no id, so ProductDetailScreen should receive null through the -1
    // handling in composeProductDetailRoute.
    U(Screen.ProductDetail.createRoute())
}

private fun w_2.navigateToSales() {
    U(Screen.Sales.route)
}

@Composable
private fun composeSalesRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    val viewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    SalesHistoryScreen(
        onNavigateToDetail = { saleId ->
            navController.navigateToSaleDetail(saleId)
        },
        onNavigateBack = {
            navController.navigateBackFromSales()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateToSaleDetail(saleId: Long) {
    U(Screen.SaleDetail.createRoute(saleId))
}

private fun w_2.navigateBackFromSales() {
    X()
}

@Composable
private fun composeSaleDetailRoute(
    navController: w_2,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // When f() yields null, saleId becomes 0L and SaleDetailScreen is still shown with that id.
    val saleId = backStackEntry.f()?.getLong("saleId") ?: 0L
    val viewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    SaleDetailScreen(
        saleId = saleId,
        onNavigateBack = {
            navController.navigateBackFromSaleDetail()
        },
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromSaleDetail() {
    X()
}

@Composable
private fun composeReportsRoute(
    navController: w_2,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: k_2,
) {
    // Reports uses PurchaseViewModel, unlike ReportDetail and Report, which use
    // DigitalManagementViewModel.
    val viewModel: PurchaseViewModel = viewModel(factory = viewModelFactory)
    ReportsScreen(
        onNavigateBack = {
            navController.navigateBackFromReports()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun w_2.navigateBackFromReports() {
    X()
}
