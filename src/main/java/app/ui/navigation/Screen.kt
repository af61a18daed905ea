/*
 * Maps each screen to its navigation route string. Routes that take arguments keep a placeholder
 * template in route and offer a createRoute builder that fills it in for a real navigation call.
 */
package app.ui.navigation

/**
 * Every route of [AppNavigation]. The screen each route shows is listed there.
 */
sealed class Screen(val route: String) {
    data object Login : Screen("login")
    data object Products : Screen("products")
    data object Home : Screen("home")
    data object ProductDetail : Screen("product_detail?productId={productId}") {
        // A null id leaves the argument out, so its default of -1 applies.
        fun createRoute(productId: Long? = null): String =
            if (productId == null) "product_detail" else "product_detail?productId=$productId"
    }
    data object Menu : Screen("menu")
    data object Sales : Screen("sales")
    /**
     * saleId is a required path segment, so createRoute(42) gives "sale_detail/42", which matches
     * the {saleId} template above.
     */
    data object SaleDetail : Screen("sale_detail/{saleId}") {
        fun createRoute(saleId: Long): String = "sale_detail/$saleId"
    }
    data object Reports : Screen("reports")
    data object Stock : Screen("stock")
    data object ReportDetail : Screen("report_detail")
    data object Customer : Screen("customer")
    /**
     * Like SaleDetail, the id is part of the path, so createRoute(7) gives "report/7" and the
     * argument can't be left out.
     */
    data object Report : Screen("report/{reportId}") {
        fun createRoute(reportId: Long): String = "report/$reportId"
    }
    data object Supplier : Screen("supplier")
    data object Expense : Screen("expense")
    data object Cart : Screen("cart")
    data object Dashboard : Screen("dashboard")
    data object OrderHistory : Screen("order_history")
    data object Splash : Screen("splash")
}
