/*
 * Passes calls through to the digital category DAO: one flow of all categories fixed at
 * construction, with insert and delete forwarded unchanged.
 */
package app.data.repository

import com.renratix.aminmartkasir.data.local.dao.DigitalCategoryDao
import com.renratix.aminmartkasir.data.local.entity.DigitalCategoryEntity
import kotlinx.coroutines.flow.Flow

class DigitalCategoryRepository(
    private val digitalCategoryDao: DigitalCategoryDao
) {
    val categories: Flow<List<DigitalCategoryEntity>> = digitalCategoryDao.getAllDigitalCategories()
    
    /**
     * Returns whatever id the DAO insert reports for the new row.
     */
    suspend fun insertCategory(category: DigitalCategoryEntity): Long {
        return digitalCategoryDao.insert(category)
    }
    
    suspend fun deleteCategory(category: DigitalCategoryEntity) {
        digitalCategoryDao.delete(category)
    }
}
