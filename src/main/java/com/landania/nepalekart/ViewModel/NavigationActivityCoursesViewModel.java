/*
 * Loads all courses once per ViewModel instance: the first init stores the LiveData from the
 * repository, and later calls return early and keep it, so the screen reuses the same result while
 * this ViewModel lives.
 */
package com.landania.nepalekart.ViewModel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Repository.NavigationActivityCoursesRepository;

public class NavigationActivityCoursesViewModel extends ViewModel {
    NavigationActivityCoursesRepository navigationActivityCoursesRepository= new NavigationActivityCoursesRepository();
    MutableLiveData<NavigationActivityModel.AllCourse> data;

    public void init(){
        if (data!=null){
            return ;
        }
        data = navigationActivityCoursesRepository.getReposData();

    }
    public MutableLiveData<NavigationActivityModel.AllCourse> getReposLiveData(){
        return data;
    }
}
