/*
 * Builds the navigation graph: AppNavigation registers one destination per Screen route in a
 * NavHost, and each destination hands off to a private compose…Route function. That function
 * resolves its view models through the shared factory, renders one screen, and wires the screen's
 * callbacks to small NavHostController extensions that either navigate to another route or pop the
 * back stack. Route strings and createRoute argument builders come from Screen. The controller,
 * factory and drawer callback belong to the caller and are passed down unchanged. Several routes
 * render screens named differently from the route, for example Stock shows ExpensesScreen and Home
 * shows StockHistoryScreen.
 */
package app.ui.navigation

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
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
import app.ui3.ExpenseViewModel
import app.ui3.ProductViewModel
import app.ui3.PurchaseViewModel
import app.ui3.SalesHistoryViewModel
import app.ui3.SettingsViewModel
import app.ui3.SplashViewModel
import app.ui3.StockHistoryViewModel

/**
 * startDestination defaults to the Login route. Any other value must equal one of the routes
 * registered below, or NavHost has no start destination to show. The same viewModelFactory and
 * onOpenDrawer reach every destination that accepts them.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    startDestination: String = Screen.Login.route,
    viewModelFactory: ViewModelProvider.Factory,
    onOpenDrawer: () -> Unit
) {
    // Inside each composable block, this is the destination's AnimatedContentScope and it is its
    // NavBackStackEntry. Every route function receives both so they share the same trailing
    // parameters, but only the ProductDetail, SaleDetail and Report routes read the entry.
    NavHost(navController, startDestination) {
        // Each destination block only forwards to a compose…Route function; view model lookups and
        // callback wiring live there.
        composable(Screen.Login.route) {
            composeLoginRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Products.route) {
            composeProductsRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Home.route) {
            // Home gets no navController, because the only callback its screen receives is
            // onOpenDrawer.
            composeHomeRoute(onOpenDrawer, viewModelFactory, this, it)
        }
        
        composable(
            route = Screen.ProductDetail.route,
            arguments = listOf(
                navArgument("productId") {
                    type = NavType.LongType
                    // When the navigated route leaves productId out, this -1L default is
                    // delivered, and composeProductDetailRoute turns -1L into a null id.
                    defaultValue = -1L
                    nullable = false
                }
            )
        ) {
            composeProductDetailRoute(navController, viewModelFactory, this, it)
        }
        
        composable(Screen.Menu.route) {
            composeMenuRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Sales.route) {
            composeSalesRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(
            route = Screen.SaleDetail.route,
            arguments = listOf(
                navArgument("saleId") {
                    type = NavType.LongType
                }
            )
        ) {
            composeSaleDetailRoute(navController, viewModelFactory, this, it)
        }

        composable(Screen.Reports.route) {
            composeReportsRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Stock.route) {
            composeStockRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.ReportDetail.route) {
            composeReportDetailRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Customer.route) {
            composeCustomerRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(
            route = Screen.Report.route,
            arguments = listOf(
                navArgument("reportId") {
                    type = NavType.LongType
                }
            )
        ) {
            composeReportRoute(navController, viewModelFactory, this, it)
        }

        composable(Screen.Supplier.route) {
            composeSupplierRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Expense.route) {
            composeExpenseRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }
        
        composable(Screen.Cart.route) {
            // Cart takes no onOpenDrawer because LowStockScreen receives only a back callback and
            // its view model.
            composeCartRoute(navController, viewModelFactory, this, it)
        }

        composable(Screen.Dashboard.route) {
            composeDashboardRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.OrderHistory.route) {
            composeOrderHistoryRoute(navController, onOpenDrawer, viewModelFactory, this, it)
        }

        composable(Screen.Splash.route) {
            composeSplashRoute(onOpenDrawer, viewModelFactory, this, it)
        }
    }
}

// Resolves a view model from the current ViewModelStoreOwner using the given factory.
@Composable
private inline fun <reified T : ViewModel> viewModel(factory: ViewModelProvider.Factory): T {
    // Throws when composed outside any ViewModelStoreOwner. Inside a NavHost destination the owner
    // is that destination's NavBackStackEntry, so each back stack entry keeps its own view model
    // instances, and they are cleared when the entry is popped.
    val owner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // A NavBackStackEntry implements HasDefaultViewModelProviderFactory, so its default extras
    // reach the factory. These carry the entry's arguments and saved-state access. Other owners
    // get empty extras.
    val extras = if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else {
        CreationExtras.Empty
    }
    // The key is null, so instances are looked up by class alone. Two calls for the same T under
    // one owner return the same instance.
    return viewModel(T::class, owner, null, factory, extras)
}

/**
 * LoginScreen receives no back callback; it can only move forward to other routes or open the
 * drawer.
 */
@Composable
private fun composeLoginRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // LoginScreen's four navigation callbacks open Products, Menu, Cart and ReportDetail, and its
    // menu icon opens the drawer.
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    LoginScreen(
        onNavigateToProducts = { navController.navigateToProducts() },
        onNavigateToCashier = { navController.navigateToCashier() },
        onNavigateToLowStock = { navController.navigateToLowStock() },
        onNavigateToDigitalTransaction = { navController.navigateToDigitalTransaction() },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

/**
 * navigate(route) pushes a new entry each time without launchSingleTop, so opening Products twice
 * from Login stacks two Products entries.
 */
private fun NavHostController.navigateToProducts() {
    // Opens the Products route.
    navigate(Screen.Products.route)
}

private fun NavHostController.navigateToCashier() {
    // Opens the Menu route, which shows the cashier.
    navigate(Screen.Menu.route)
}

private fun NavHostController.navigateToLowStock() {
    // Opens the Cart route, which shows LowStockScreen.
    navigate(Screen.Cart.route)
}

private fun NavHostController.navigateToDigitalTransaction() {
    // Opens the ReportDetail route, which shows DigitalTransactionScreen.
    navigate(Screen.ReportDetail.route)
}

/**
 * The back callback pops Products and returns to whichever entry lies below it, usually Login.
 */
@Composable
private fun composeProductsRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Products, Cart and ProductDetail all resolve ProductViewModel, but each destination has its
    // own owner, so they do not share one instance.
    val viewModel: ProductViewModel = viewModel(factory = viewModelFactory)
    ProductsScreen(
        onNavigateToProductForm = { productId ->
            navController.navigateToProductDetail(productId)
        },
        onNavigateToStockHistory = {
            navController.navigateToStockHistory()
        },
        onNavigateBack = {
            navController.navigateBackFromProducts()
        },
        onOpenDrawer = onOpenDrawer,
        productViewModel = viewModel
    )
}

/**
 * productId may be null; Screen.ProductDetail.createRoute decides the route for that case. The
 * receiving side expects a missing id to arrive as the -1L default.
 */
private fun NavHostController.navigateToProductDetail(productId: Long?) {
    navigate(Screen.ProductDetail.createRoute(productId))
}

private fun NavHostController.navigateToStockHistory() {
    // Opens the Home route, which shows StockHistoryScreen.
    navigate(Screen.Home.route)
}

/**
 * Removes the top entry; the Boolean result of popBackStack is discarded, as in every back helper
 * here.
 */
private fun NavHostController.navigateBackFromProducts() {
    popBackStack()
}

@Composable
private fun composeStockRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The Stock route resolves ExpenseViewModel and shows ExpensesScreen.
    val viewModel: ExpenseViewModel = viewModel(factory = viewModelFactory)
    ExpensesScreen(
        onNavigateBack = {
            navController.navigateBackFromStock()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromStock() {
    popBackStack()
}

@Composable
private fun composeReportDetailRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // DigitalTransactionScreen also receives the factory itself, so it can resolve further view
    // models under this entry.
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    DigitalTransactionScreen(
        onNavigateBack = {
            navController.navigateBackFromReportDetail()
        },
        onNavigateToHistory = {
            navController.navigateToHistory()
        },
        onOpenDrawer = onOpenDrawer,
        factory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromReportDetail() {
    popBackStack()
}

private fun NavHostController.navigateToHistory() {
    // The history callback opens the Customer route, which lists the digital transactions.
    navigate(Screen.Customer.route)
}

@Composable
private fun composeCustomerRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    // The reportId chosen in CustomerScreen is encoded into the Report route and read back by
    // composeReportRoute.
    CustomerScreen(
        onNavigateBack = {
            navController.navigateBackFromCustomer()
        },
        onNavigateToReport = { reportId ->
            navController.navigateToReport(reportId)
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromCustomer() {
    popBackStack()
}

private fun NavHostController.navigateToReport(reportId: Long) {
    // reportId is the id of a phone_history row, one digital transaction.
    navigate(Screen.Report.createRoute(reportId))
}

@Composable
private fun composeReportRoute(
    navController: NavHostController,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // When arguments is null, reportId becomes 0L and ReportScreen is still shown with that id.
    val reportId = backStackEntry.arguments?.getLong("reportId") ?: 0L
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    // ReportScreen gets reportId as read, including the 0L from a null bundle. Bundle.getLong also
    // returns 0L when the key is missing from a non-null bundle, so both cases reach the screen as
    // 0.
    ReportScreen(
        reportId = reportId,
        onNavigateBack = {
            navController.navigateBackFromReport()
        },
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromReport() {
    popBackStack()
}

@Composable
private fun composeSupplierRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The Supplier route shows DigitalManagementScreen with its own DigitalManagementViewModel
    // instance, separate from those on the Login, ReportDetail, Customer and Report entries.
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    DigitalManagementScreen(
        onNavigateBack = {
            navController.navigateBackFromSupplier()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromSupplier() {
    popBackStack()
}

@Composable
private fun composeExpenseRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The Expense route shows SettingsScreen driven by SettingsViewModel.
    val viewModel: SettingsViewModel = viewModel(factory = viewModelFactory)
    SettingsScreen(
        onNavigateBack = {
            navController.navigateBackFromExpense()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromExpense() {
    popBackStack()
}

@Composable
private fun composeCartRoute(
    navController: NavHostController,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Cart resolves ProductViewModel rather than CartViewModel; CartViewModel is used only by the
    // Menu route.
    val viewModel: ProductViewModel = viewModel(factory = viewModelFactory)
    LowStockScreen(
        onNavigateBack = {
            navController.navigateBackFromCart()
        },
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromCart() {
    popBackStack()
}

@Composable
private fun composeDashboardRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Three view models of different classes are resolved under this one entry, so three separate
    // instances are created here. None of them is shared with the Sales or Stock entries.
    val salesHistoryViewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    val expenseViewModel: ExpenseViewModel = viewModel(factory = viewModelFactory)
    val viewModel: DigitalManagementViewModel = viewModel(factory = viewModelFactory)
    // DashboardScreen also receives the factory so it can resolve further view models itself.
    DashboardScreen(
        onNavigateBack = { navController.navigateBack() },
        onOpenDrawer = onOpenDrawer,
        viewModelFactory = viewModelFactory,
        salesHistoryViewModel = salesHistoryViewModel,
        expenseViewModel = expenseViewModel,
        viewModel = viewModel
    )
}

/**
 * Despite the generic name, only the Dashboard route calls this helper.
 */
private fun NavHostController.navigateBack() {
    popBackStack()
}

@Composable
private fun composeOrderHistoryRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // OrderHistory resolves the same three view model classes as Dashboard, but as a different
    // entry it gets instances separate from Dashboard's.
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

private fun NavHostController.navigateBackFromOrderHistory() {
    popBackStack()
}

@Composable
private fun composeSplashRoute(
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Splash has no navController and no navigation callbacks; it only receives the drawer
    // callback and its view model.
    val viewModel: SplashViewModel = viewModel(factory = viewModelFactory)
    SplashScreen(
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

@Composable
private fun composeHomeRoute(
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val viewModel: StockHistoryViewModel = viewModel(factory = viewModelFactory)
    // onNavigateBack is bound to onOpenDrawer, so the screen's back action opens the drawer
    // instead of popping the back stack.
    StockHistoryScreen(
        onNavigateBack = onOpenDrawer,
        viewModel = viewModel
    )
}

@Composable
private fun composeProductDetailRoute(
    navController: NavHostController,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Safely extract productId from arguments with null checking
    val productId = run {
        // -1L comes either from the declared default or from a null bundle, and a real id of -1
        // also becomes null. Example: an argument of 42 stays 42, while a route without an id
        // yields null for ProductDetailScreen.
        val id = backStackEntry.arguments?.getLong("productId") ?: -1L
        if (id == -1L) null else id
    }
    val viewModel: ProductViewModel = viewModel(factory = viewModelFactory)
    // Reached from Products with the tapped product's id, or from Menu's new-product callback
    // through createRoute() with no argument.
    ProductDetailScreen(
        productId = productId,
        onNavigateBack = {
            navController.navigateBackFromProductDetail()
        },
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromProductDetail() {
    popBackStack()
}

@Composable
private fun composeMenuRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // Menu uses CartViewModel and hands the factory to MenuScreen for any other view models it
    // resolves.
    val viewModel: CartViewModel = viewModel(factory = viewModelFactory)
    MenuScreen(
        onNavigateBack = {
            navController.navigateBackFromMenu()
        },
        onNavigateToNewProduct = {
            navController.navigateToNewProduct()
        },
        onNavigateToSales = {
            navController.navigateToSales()
        },
        onOpenDrawer = onOpenDrawer,
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromMenu() {
    popBackStack()
}

/**
 * Calls createRoute with no argument. If the built route omits the id, ProductDetail reads the -1L
 * default and passes null to its screen.
 */
private fun NavHostController.navigateToNewProduct() {
    navigate(Screen.ProductDetail.createRoute())
}

private fun NavHostController.navigateToSales() {
    navigate(Screen.Sales.route)
}

@Composable
private fun composeSalesRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    val viewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    // The saleId chosen in SalesHistoryScreen is encoded by Screen.SaleDetail.createRoute and read
    // back with getLong in composeSaleDetailRoute.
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

private fun NavHostController.navigateToSaleDetail(saleId: Long) {
    navigate(Screen.SaleDetail.createRoute(saleId))
}

private fun NavHostController.navigateBackFromSales() {
    popBackStack()
}

@Composable
private fun composeSaleDetailRoute(
    navController: NavHostController,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // When arguments is null, saleId becomes 0L and SaleDetailScreen is still shown with that id.
    val saleId = backStackEntry.arguments?.getLong("saleId") ?: 0L
    // SaleDetail resolves SalesHistoryViewModel again, getting an instance separate from the one
    // held by the Sales entry below it.
    val viewModel: SalesHistoryViewModel = viewModel(factory = viewModelFactory)
    // saleId is passed as read, so a missing argument or null bundle reaches SaleDetailScreen as
    // 0, just as in the Report route.
    SaleDetailScreen(
        saleId = saleId,
        onNavigateBack = {
            navController.navigateBackFromSaleDetail()
        },
        viewModelFactory = viewModelFactory,
        viewModel = viewModel
    )
}

private fun NavHostController.navigateBackFromSaleDetail() {
    popBackStack()
}

@Composable
private fun composeReportsRoute(
    navController: NavHostController,
    onOpenDrawer: () -> Unit,
    viewModelFactory: ViewModelProvider.Factory,
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
) {
    // The Reports route pairs ReportsScreen with PurchaseViewModel.
    val viewModel: PurchaseViewModel = viewModel(factory = viewModelFactory)
    ReportsScreen(
        onNavigateBack = {
            navController.navigateBackFromReports()
        },
        onOpenDrawer = onOpenDrawer,
        viewModel = viewModel
    )
}

/**
 * Pops one entry and returns to whatever screen opened Reports.
 */
private fun NavHostController.navigateBackFromReports() {
    popBackStack()
}
